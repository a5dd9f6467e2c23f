/*
 * Carries the data for one upload: the file to send, its request parameters and a thumbnail file.
 * The fields start null, and the setters store whatever references they are given without checks.
 */
package com.m7788.po;

import java.io.File;
import java.util.Map;

/**
 * 上传信息
 * 
 */
public class UploadInfo {
	private File file;						//要上传的文件
	private Map<String, String> parmasMap;	//请求参数
	private File smallFile;					//缩略图
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public Map<String, String> getParmasMap() {
		return parmasMap;
	}
	public void setParmasMap(Map<String, String> parmasMap) {
		this.parmasMap = parmasMap;
	}
	public File getSmallFile() {
		return smallFile;
	}
	public void setSmallFile(File smallFile) {
		this.smallFile = smallFile;
	}
}
