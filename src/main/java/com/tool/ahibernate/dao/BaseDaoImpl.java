/*
 * Generic DAO that maps an entity class to the table MyDBHelper names after it, reading every row
 * into a new instance by reflection and deleting rows by id. The entity class comes from the
 * subclass's generic superclass, so it works only through a subclass that fixes the type argument.
 * Each operation opens the database from the helper and closes the helper when done.
 */
package com.tool.ahibernate.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tool.ahibernate.util.MyDBHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and deletes the rows of the table of the entity class that the subclass names, as
 * BaseDaoImpl<Entity>.
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
	private SQLiteOpenHelper dbHelper;
	private Class<T> clazz;
	private String tableName;

	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		// A subclass declared as extends BaseDaoImpl<HistoryUrl> gives HistoryUrl; making a
		// BaseDaoImpl itself throws ClassCastException here, since its superclass Object is not
		// parameterized.
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
		this.tableName = MyDBHelper.getTableName(clazz);
	}

	@Override
	public List<T> find() {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);
		try {
			List<Field> fields = MyDBHelper.getColumnFields(clazz);
			while (cursor.moveToNext()) {
				// The entity needs a no-argument constructor; reflective failures leave as
				// IllegalStateException.
				T entity = clazz.newInstance();
				for (Field field : fields) {
					// Each non-static field needs a column of the same name, or
					// getColumnIndexOrThrow throws.
					setField(entity, field, cursor, cursor.getColumnIndexOrThrow(field.getName()));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			// Cursor and helper close even when reflection fails.
			cursor.close();
			dbHelper.close();
		}
		return list;
	}

	@Override
	public void delete(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The id is bound as a string argument; an id with no row deletes nothing.
		db.delete(tableName, "id = ?", new String[] { String.valueOf(id) });
		dbHelper.close();
	}

	private static void setField(Object entity, Field field, Cursor cursor, int column)
			throws IllegalAccessException {
		Class<?> type = field.getType();
		// Only object-typed fields receive null; primitive fields go on to the typed reads below.
		if (cursor.isNull(column) && !type.isPrimitive()) {
			field.set(entity, null);
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(column));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(column));
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(column));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(column));
		} else if (type == boolean.class || type == Boolean.class) {
			// Booleans are kept as integers, any non-zero value reading as true.
			field.set(entity, cursor.getInt(column) != 0);
		} else {
			// Any other field type is read as text.
			field.set(entity, cursor.getString(column));
		}
	}
}
