/*
 * Provides BaseDaoImpl's HistoryUrl operations over a DBHelper that each new instance creates.
 */
package com.m7788.dao;

import android.content.Context;

import com.m7788.po.HistoryUrl;
import com.tool.ahibernate.dao.BaseDaoImpl;

public class HUrlDaoImpl extends BaseDaoImpl<HistoryUrl> {
	public HUrlDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}
