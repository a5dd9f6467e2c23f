package com.m7788.po;

/**
 * 历史地址 (one row of the history URL table)
 */
public class HistoryUrl {
	private int id;
	private String url;

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}
}
