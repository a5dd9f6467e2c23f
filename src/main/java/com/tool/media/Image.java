/*
 * A value holder for one phone image or one folder entry. The seven-argument constructor fills the
 * media columns, while photoNum and check are set afterward through their setters, as a folder
 * list does when it counts and ticks entries.
 */
package com.tool.media;

/**
 * One image of the phone, or, as a folder entry, the folder's title, first path and count.
 */
public class Image {
	private int id;
	private String title;
	private String displayName;
	private String mimeType;
	private String path;
	private long size;
	private float orientation;
	/**
	 * Number of images in a folder entry; stays 0 for a single image.
	 */
	private int photoNum;
	/**
	 * Selection tick, false until setCheck changes it.
	 */
	private boolean check;

	public Image() {
	}

	public Image(int id, String title, String displayName, String mimeType, String path,
			long size, float orientation) {
		this.id = id;
		this.title = title;
		this.displayName = displayName;
		this.mimeType = mimeType;
		this.path = path;
		this.size = size;
		this.orientation = orientation;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
