/*
 * Reads every image row from the external MediaStore into Image objects, then groups them by the
 * name of the folder that holds each file. getAllImageList is the only method that queries the
 * content resolver. getFolderMap builds on it, and both getImageListByFolderName and getFolderList
 * call getFolderMap, so each call runs a fresh full query with nothing cached between calls. A
 * null context makes the list null and every derived view empty or null.
 */
package com.tool.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageProvider {

	private  Context context; 
	public ImageProvider(Context context){
		this.context=context;
	}
	public ArrayList<Image> getAllImageList() {
		ArrayList<Image> imageList = null;
		ContentResolver cr;
		if (context != null) {
			cr = this.context.getContentResolver();
			// A null projection returns all columns. Each column read below is found by name with
			// getColumnIndexOrThrow, which throws if the column is absent.
			Cursor cursor = cr
					.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
							null, null, null);
			if (cursor != null) {
				imageList = new ArrayList<Image>();
				while (cursor.moveToNext()) {
					int id = cursor
							.getInt(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
					String title = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
					String path = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

					String displayName = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
					String mimeType = cursor
							.getString(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
					long size = cursor
							.getLong(cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
					float orientation = cursor
							.getFloat(cursor
									.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
					Image image = new Image(id, title, displayName, mimeType,
							path, size, orientation);
					imageList.add(image);
				}
				cursor.close();
			}
		}
		// Null when there is no context or the query gave no cursor; otherwise a list that may be
		// empty.
		return imageList;
	}

	/**
	 * 获取所有文件夹，以及每个文件夹下对应的图片
	 */
	public Map<String, ArrayList<Image>> getFolderMap() {
		Map<String, ArrayList<Image>> maps = new HashMap<String, ArrayList<Image>>();
		List<Image> imageList = getAllImageList();
		if (imageList != null) {
			for (Image image : imageList) {
				// The key is only the last segment of the parent directory:
				// /storage/DCIM/Camera/a.jpg gives /storage/DCIM/Camera and then Camera. Folders
				// with the same final name under different parents therefore share one list, and a
				// path with no separator makes the first substring call throw.
				String p = image.getPath().substring(0,
						image.getPath().lastIndexOf(File.separator));
				p = p.substring(p.lastIndexOf(File.separator) + 1, p.length());
				if (maps.containsKey(p)) {
					ArrayList<Image> t = maps.get(p);
					t.add(image);
					maps.put(p, t);
				} else {
					ArrayList<Image> t = new ArrayList<Image>();
					t.add(image);
					maps.put(p, t);
				}
			}
		}
		return maps;
	}

	public ArrayList<Image> getImageListByFolderName(String foldername) {
		Map<String, ArrayList<Image>> map = getFolderMap();
		ArrayList<Image> result = null;
		Iterator<Map.Entry<String, ArrayList<Image>>> ite = map.entrySet()
				.iterator();
		while (ite.hasNext()) {
			Map.Entry<String, ArrayList<Image>> entry = ite.next();
			String key = entry.getKey();
			// The match is exact and case-sensitive; with no matching folder the method returns
			// null rather than an empty list.
			if (key.equals(foldername)) {
				result = entry.getValue();
			}
		}
		return result;
	}

	public ArrayList<Image> getFolderList() {
		ArrayList<Image> list = new ArrayList<Image>();
		Map<String, ArrayList<Image>> map = getFolderMap();
		Iterator<Map.Entry<String, ArrayList<Image>>> ite = map.entrySet()
				.iterator();
		while (ite.hasNext()) {
			Map.Entry<String, ArrayList<Image>> entry = ite.next();
			String key = entry.getKey();
			ArrayList<Image> t = entry.getValue();
			if (t != null && t.size() > 0) {
				// Builds a summary entry, not a real image: title holds the folder name, path is
				// the first image's path, and photoNum is the count. The order follows HashMap
				// iteration, so it is not stable between calls.
				Image image = new Image();
				image.setTitle(key);
				image.setPath(t.get(0).getPath());
				image.setPhotoNum(t.size());
				list.add(image);
			}
		}
		return list;
	}
}
