/*
 * Wraps one SQLite table of rows holding a key, a value and an optional expand text, and offers
 * lookup, insert, update, upsert and delete by key. A caller constructs the object and calls open
 * to create the helper and the writable database. It then uses the record methods and finally
 * calls closeDB; mDb stays null until open runs. Keys, values and expand strings pass through
 * Encrypt before being stored or bound as query arguments, and stored values through Decrypt when
 * read. Lookups therefore rely on Encrypt giving the same output for the same input.
 */
package com.tool.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBUtil
{
	public static final String First = "first";
	public static final String QC_KEY = "key";
	public static final String QC_VALUE = "value";
	public static final String QC_EXPAND = "expand";
	public static final String QC_ROWID = "_id";

	private static final String DATABASE_NAME = "DB.db";
	private static final String TABLE_QC = "QueryConfig";

	private static final int DATABASE_VERSION = 1;

	// TABLE_QC表的创建语句
	private static final String QC_CREATE = "create table " + TABLE_QC + " ("
			+ QC_ROWID + " integer primary key autoincrement, " + QC_KEY
			+ " text not null, " + QC_VALUE + " text , " + QC_EXPAND
			+ " text );";

	private DatabaseHelper mDbHelper;
	public SQLiteDatabase mDb;
	private final Context mCtx;

	/**
	 * 数据库构造函数
	 * 
	 * @param ctx
	 *            , 上下文对象
	 */
	public DBUtil(Context ctx)
	{
		mCtx = ctx;
		DataUtil.dex();
	}

	/**
	 * 开启数据库连接,返回一个该数据库访问对象
	 * 
	 * @return, 返回该数据库访问对象
	 * @throws SQLException
	 */
	public DBUtil open() throws SQLException
	{
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void closeDB()
	{
		// Closing the helper closes the database that open obtained, so mDb must not be used again
		// until open is called.
		mDbHelper.close();
	}

	/**
	 * 删除指定键的记录
	 * 
	 * @param key
	 *            , 指定记录的键
	 * @return, 是否删除成功
	 */
	public boolean deleteRecord(String key)
	{
		String k = Encrypt(key);
		// Removes every row whose stored key equals the encrypted key, and returns true if at
		// least one row went.
		return mDb.delete(TABLE_QC, QC_KEY + "= ?", new String[] { k }) > 0;
	}

	/**
	 * 根据id删除指定记录
	 * 
	 * @param id
	 *            , 指定记录的编号
	 * @return, 是否删除成功
	 */
	public boolean deleteRecordById(String id)
	{
		String _id = Encrypt(id);
		return mDb.delete(TABLE_QC, QC_ROWID + "= ?", new String[] { _id }) > 0;
	}

	/**
	 * 根据key查询出对应的值
	 * 
	 * @param key
	 *            , 记录的键
	 * @return, 存在该键时, 返回对应的值, 否则返回空字符串
	 * @throws SQLException
	 *             , 查询格式错误时抛出
	 */
	public String getRecord(String key) throws SQLException
	{
		String k = Encrypt(key);
		String ans = "";
		Cursor mCursor = mDb.query(true, TABLE_QC, new String[] { QC_ROWID,
				QC_KEY, QC_VALUE, QC_EXPAND }, QC_KEY + "= ?",
				new String[] { k }, null, null, null, null);
		// The key column has no unique constraint, so several rows can share a key and only the
		// first row's value is read. With no row, the empty-string default stays. A stored NULL
		// value comes back as null.
		mCursor.moveToFirst();
		if (mCursor.getCount() > 0)
		{
			ans = mCursor.getString(mCursor.getColumnIndexOrThrow(QC_VALUE));
			ans = Decrypt(ans);
		}
		mCursor.close();
		return ans;
	}

	public boolean isRecordExist(String key) throws SQLException
	{
		boolean exist = false;
		// Binds the key as given, without Encrypt, and reports true when any row has it, whatever
		// its expand.
		Cursor mCursor = mDb.query(true, TABLE_QC, new String[] { QC_ROWID,
				QC_KEY, QC_VALUE, QC_EXPAND }, QC_KEY + "= ?",
				new String[] { key }, null, null, null, null);
		mCursor.moveToFirst();
		if (mCursor.getCount() > 0)
		{
			exist = true;
		}
		mCursor.close();
		return exist;
	}

	/**
	 * 根据key和expand查询出对应的值
	 * 
	 * @param key
	 *            , 记录的键
	 * @param expand
	 *            , 记录的扩展字段
	 * @return, 存在该记录时, 返回对应的值, 否则返回空字符串
	 * @throws SQLException
	 *             , 查询格式错误时抛出
	 */
	public String getRecord(String key, String expand) throws SQLException
	{
		String k = Encrypt(key);
		String exp = Encrypt(expand);
		String ans = "";
		// Rows whose expand is NULL, as written by the two-argument addRecord, never satisfy
		// expand= ? and so are not found here.
		Cursor mCursor = mDb.query(true, TABLE_QC, new String[] { QC_ROWID,
				QC_KEY, QC_VALUE, QC_EXPAND }, QC_KEY
				+ "= ? and expand= ?", new String[] { k, exp }, null,
				null, null, null);
		mCursor.moveToFirst();
		if (mCursor.getCount() > 0)
		{
			ans = mCursor.getString(mCursor.getColumnIndexOrThrow(QC_VALUE));
			ans = Decrypt(ans);
		}
		mCursor.close();
		return ans;
	}

	public void updateOrAddRecord(String key, String value, String expand)
	{
		// Existence is tested on the key alone. When any row has the key, the call goes to the
		// key-and-expand update; if no row also has that expand, the record is inserted.
		if (isRecordExist(key))
		{
			if (!updateRecord(key, value, expand))
			{
				addRecord(key, value, expand);
			}
		} else
		{
			addRecord(key, value, expand);
		}
	}

	public void updateOrAddRecord(String key, String value)
	{
		if (isRecordExist(key))
		{
			updateRecord(key, value);
		} else
		{
			addRecord(key, value);
		}
	}

	/**
	 * 添加一条记录
	 * 
	 * @param key
	 *            , 记录的键
	 * @param value
	 *            , 记录的值
	 * @return, 插入的记录编号
	 */
	public long addRecord(String key, String value)
	{
		String k = Encrypt(key);
		String v = Encrypt(value);
		ContentValues initialValues = new ContentValues();
		initialValues.put(QC_KEY, k);
		initialValues.put(QC_VALUE, v);
		// expand is left NULL; insert returns the new row id, or -1 when the insert fails.
		return mDb.insert(TABLE_QC, null, initialValues);
	}

	public long addRecord(String key, String value, String expand)
	{
		String k = Encrypt(key);
		String v = Encrypt(value);
		String exp = Encrypt(expand);
		ContentValues initialValues = new ContentValues();
		initialValues.put(QC_KEY, k);
		initialValues.put(QC_VALUE, v);
		initialValues.put(QC_EXPAND, exp);
		return mDb.insert(TABLE_QC, null, initialValues);
	}

	/**
	 * 更新指定记录
	 * 
	 * @param key
	 *            , 记录的键
	 * @param value
	 *            , 新value
	 * @param expand
	 *            , 记录的扩展字段
	 * @return, 是否更新成功
	 */
	public boolean updateRecord(String key, String value, String expand)
	{
		String k = Encrypt(key);
		String exp = Encrypt(expand);
		String v = Encrypt(value);
		ContentValues args = new ContentValues();
		// The key column is rewritten with the same value and expand is left as it was; only rows
		// matching both key and expand change.
		args.put(QC_KEY, k);
		args.put(QC_VALUE, v);
		return mDb.update(TABLE_QC, args, QC_KEY + "= ? and " + QC_EXPAND
				+ "=?", new String[] { k, exp }) > 0;
	}

	/**
	 * 更新指定记录
	 * 
	 * @param key
	 *            , 记录的键
	 * @param value
	 *            , 新value
	 * @return, 是否更新成功
	 */
	public boolean updateRecord(String key, String value)
	{
		String k = Encrypt(key);
		String v = Encrypt(value);
		ContentValues args = new ContentValues();
		args.put(QC_KEY, k);
		args.put(QC_VALUE, v);
		// Updates every row with this key, whatever expand they have.
		return mDb.update(TABLE_QC, args, QC_KEY + "= ?",
				new String[] { k }) > 0;
	}

	/**
	 * 加密处理，当前原样返回
	 */
	private String Encrypt(String data)
	{
		return data;
	}

	/**
	 * 解密处理，当前原样返回
	 */
	private String Decrypt(String data)
	{
		return data;
	}

	/**
	 * 这里对数据库进行创建/更新
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper
	{

		/**
		 * 构造函数
		 */
		public DatabaseHelper(Context context)
		{
			// When getWritableDatabase first runs, SQLiteOpenHelper calls onCreate for a new file,
			// or onUpgrade when the stored version is lower than DATABASE_VERSION.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * 创建一个新表
		 */
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL(QC_CREATE);
		}

		/**
		 * 更新旧表
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Upgrading drops the table outright, so no stored rows survive a change of
			// DATABASE_VERSION.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_QC);
			onCreate(db);
		}
	}
}
