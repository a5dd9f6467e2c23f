/*
 * Declares the BaseDao operations for HistoryUrl records and adds none of its own.
 */
package com.m7788.dao;

import com.m7788.po.HistoryUrl;
import com.tool.ahibernate.dao.BaseDao;

public interface HUrlDao extends BaseDao<HistoryUrl>{

	
}
