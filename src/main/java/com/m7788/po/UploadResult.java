package com.m7788.po;

/**
 * 图片上传结果
 * 
 */
public class UploadResult {
	/**
	 * 是否成功
	 */
	public boolean ok = true;

	/**
	 * 返回描述
	 */
	public String desc = "";
	
	/**
	 * 上传后的图片地址
	 */
	public String url = "";

}
