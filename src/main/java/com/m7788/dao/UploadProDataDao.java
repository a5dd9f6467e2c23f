/*
 * Declares the BaseDao operations for UploadProData records and adds no methods.
 */
package com.m7788.dao;

import com.m7788.po.UploadProData;
import com.tool.ahibernate.dao.BaseDao;

public interface UploadProDataDao extends BaseDao<UploadProData> {

}
