/*
 * Holds four public arrays: ids, thumbnail ids, timestamps and orientations.
 */
package com.pelronex.util;

public class ImageList {
	public long[] ids;
	public long[] thumbids;
	public long[] timestamp;
	public int[] orientation;
}
