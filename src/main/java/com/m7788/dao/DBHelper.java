/*
 * Gives HUrlDaoImpl and UploadProDataDaoImpl their database: each new instance passes MyDBHelper
 * the same name, version and table classes.
 */
package com.m7788.dao;

import android.content.Context;

import com.m7788.po.HistoryUrl;
import com.m7788.po.UploadProData;
import com.tool.ahibernate.util.MyDBHelper;

public class DBHelper extends MyDBHelper {

	// 数据库名称
	private static final String DBNAME = "7788Image.db";

	// 数据库版本号
	private static final int DBVERSION = 1;

	// 数据库中表所对应的Class信息
	private static final Class<?>[] clazz = { UploadProData.class ,HistoryUrl.class};

	public DBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
