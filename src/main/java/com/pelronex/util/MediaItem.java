package com.pelronex.util;

import android.graphics.Bitmap;

/**
 * One picture of the grid; mId -1 means it has none.
 */
public class MediaItem {
	public long mId = -1;
	public String mFilePath;
	public float mRotation;
	public Bitmap mThumbnailBitmap;
	public boolean isCheck;

	/** Made from mId, as ArrayUtils' intersection looks items up by id. */
	@Override
	public int hashCode() {
		return (int) (mId ^ (mId >>> 32));
	}
}
