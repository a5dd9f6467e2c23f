package com.tool.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes one table for each class, named as the class, with a column for each of its fields and
 * id the integer primary key. An upgrade drops the tables and makes them again.
 */
public class MyDBHelper extends SQLiteOpenHelper {
	private Class<?>[] modelClasses;

	public MyDBHelper(Context context, String databaseName, CursorFactory factory,
			int databaseVersion, Class<?>[] modelClasses) {
		super(context, databaseName, factory, databaseVersion);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			StringBuilder sql = new StringBuilder("CREATE TABLE " + getTableName(clazz)
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : getColumnFields(clazz)) {
				if (!"id".equals(field.getName())) {
					sql.append(", ").append(field.getName()).append(' ')
							.append(getColumnType(field.getType()));
				}
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : modelClasses) {
			db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
		}
		onCreate(db);
	}

	public static String getTableName(Class<?> clazz) {
		return clazz.getSimpleName();
	}

	/** The fields kept in the table: all but static ones. */
	public static List<Field> getColumnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String getColumnType(Class<?> type) {
		if (type == float.class || type == double.class || type == Float.class
				|| type == Double.class) {
			return "REAL";
		} else if (type.isPrimitive() || Number.class.isAssignableFrom(type)
				|| type == Boolean.class) {
			return "INTEGER";
		}
		return "TEXT";
	}
}
