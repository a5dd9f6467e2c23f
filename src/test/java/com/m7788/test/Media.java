/*
 * Inserts an image row into the host's MediaStore external images table through the
 * ContentResolver and reads back the row's DATA file path. The Uri that addImage returns is what
 * pathOf expects, so tests can hand a picked image's content Uri to code and then compare against
 * the file it resolves to.
 */
package com.m7788.test;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Puts images in the host's MediaStore, as the phone's camera and downloads do. */
public class Media {

	public static Uri addImage(Context context, String folder, String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		// RELATIVE_PATH such as "DCIM/Camera/" sets the folder part of the DATA path; for the name
		// "a.jpg" the path contains "/DCIM/Camera/a".
		values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	public static String pathOf(Context context, Uri image) {
		Cursor cursor = context.getContentResolver().query(image, null, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		cursor.close();
		return path;
	}
}
