/*
 * Read-only holder for one upload row; BaseDaoImpl fills its private fields by reflection from
 * columns of the same names, so it needs no setters.
 */
package com.m7788.po;

/**
 * 上传进度 (one row of the upload table)
 */
public class UploadProData {
	private int id;
	private String type;
	private String fileName;
	private String date;
	private int failNum;
	/**
	 * The bar's maximum and current step, shown as cur/total, so 3 of 10 reads "3/10".
	 */
	private int total;
	private int cur;

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDate() {
		return date;
	}

	public int getFailNum() {
		return failNum;
	}

	public int getTotal() {
		return total;
	}

	public int getCur() {
		return cur;
	}
}
