/*
 * Provides BaseDaoImpl's UploadProData operations over a DBHelper that each new instance creates
 * from its context.
 */
package com.m7788.dao;

import android.content.Context;

import com.m7788.po.UploadProData;
import com.tool.ahibernate.dao.BaseDaoImpl;

public class UploadProDataDaoImpl extends BaseDaoImpl<UploadProData> {
	public UploadProDataDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}
