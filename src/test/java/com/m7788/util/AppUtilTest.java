/*
 * Checks AppUtil's helpers on concrete input: bitmap rotation and EXIF orientation reading, file
 * size in kilobytes, photo file names, query-string splitting, percent-unicode decoding, tag
 * validation, and the broadcast it sends to activities. Files are written to the application's
 * cache directory, and broadcasts are read back from the Robolectric application's shadow.
 */
package com.m7788.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void rotatesAndReadsThePictureDegree() throws Exception {
		Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		// A rotation of 0 returns the very same bitmap. Any other angle returns a new bitmap with
		// width and height swapped (40x20 becomes 20x40) and recycles the source, so callers must
		// not use the original afterwards.
		assertSame(wide, AppUtil.rotate(wide, 0));
		Bitmap turned = AppUtil.rotate(wide, 90);
		assertEquals(20, turned.getWidth());
		assertEquals(40, turned.getHeight());
		assertTrue(wide.isRecycled());

		File photo = new File(app.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		turned.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// A freshly compressed JPEG carries no orientation tag, which reads as 0 degrees.
		assertEquals(0, AppUtil.readPictureDegree(photo.getPath()));
		int[][] orientations = { { ExifInterface.ORIENTATION_ROTATE_90, 90 },
				{ ExifInterface.ORIENTATION_ROTATE_180, 180 }, { ExifInterface.ORIENTATION_ROTATE_270, 270 } };
		// Each pass rewrites the tag in place, and a new ExifInterface is opened for every write,
		// so each read sees only the latest value: ROTATE_90, ROTATE_180 and ROTATE_270 map to 90,
		// 180 and 270.
		for (int[] orientation : orientations) {
			ExifInterface exif = new ExifInterface(photo.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation[0]));
			exif.saveAttributes();
			assertEquals(orientation[1], AppUtil.readPictureDegree(photo.getPath()));
		}
		// A path with no file also gives 0 rather than an exception.
		assertEquals(0, AppUtil.readPictureDegree(new File(app.getCacheDir(), "none.jpg").getPath()));
	}

	@Test
	public void computesFileSizeInKilobytes() throws Exception {
		File file = new File(app.getCacheDir(), "upload.bin");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[3000]);
		out.close();
		// 3000 bytes gives 2, because 3000 / 1024 = 2.93 and the result is rounded down; a
		// directory and a missing path both give 0.
		assertEquals(2, AppUtil.computeFileSize(file.getPath()));
		assertEquals(0, AppUtil.computeFileSize(app.getCacheDir().getPath()));
		assertEquals(0, AppUtil.computeFileSize(new File(app.getCacheDir(), "none").getPath()));
	}

	@Test
	public void textHelpers() {
		assertTrue(AppUtil.setPhotoFileName().matches("IMG_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}\\.jpg"));
		assertEquals("{a=1, b=x}", new java.util.TreeMap<String, String>(AppUtil.combineHttpParams("a=1&b=x")).toString());
		// An empty value "a=" and a bare key "b" both map to "". Only the first '=' splits a pair,
		// so "c=x=y" keeps "x=y". The TreeMap sorts the keys so the comparison does not depend on
		// map order.
		assertEquals("{a=, b=, c=x=y}", new java.util.TreeMap<String, String>(AppUtil.combineHttpParams("a=&b&c=x=y")).toString());
		// %uXXXX takes four hex digits and %XX two, so "%41" becomes "A" and "%20" a space; other
		// characters pass through unchanged. Bad hex digits make the whole result null.
		assertEquals("中文Ab c", AppUtil.UnicodeToGB2312("%u4E2D%u6587%41b%20c"));
		assertNull(AppUtil.UnicodeToGB2312("%u4Z"));
		// Letters (CJK included), digits, '_' and '-' are accepted, as is the empty string; a
		// space or '#' is rejected.
		assertTrue(AppUtil.isValidTagAndAlias("店铺_tag-01"));
		assertTrue(AppUtil.isValidTagAndAlias(""));
		assertFalse(AppUtil.isValidTagAndAlias("shop tag"));
		assertFalse(AppUtil.isValidTagAndAlias("a#b"));
	}

	@Test
	public void sendsMessagesToTheActivities() {
		// The broadcast carries action "android.intent.action.stoa", the int extra "operation" and
		// the string extra "desc".
		AppUtil.sendMesToActivity(app, 55, "menu");
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.stoa", sent.getAction());
		assertEquals(55, sent.getIntExtra("operation", -1));
		assertEquals("menu", sent.getStringExtra("desc"));
	}
}
