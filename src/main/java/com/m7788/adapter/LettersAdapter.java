/*
 * Backs a list of image folders: each row shows an Image's folder path, its photo count and a
 * check mark. Toggling a row through changeCheck flips its checked flag and puts it back in the
 * list by title. It then adds or removes its folder in the "directoryConfig" record and in
 * CacheService. The constructor keeps the caller's own list, so addItem and clearList change that
 * list directly, and the caller must refresh the view afterwards.
 */
package com.m7788.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bind.R;
import com.pelronex.util.CacheService;
import com.m7788.util.AppUtil;
import com.tool.media.Image;

import java.util.ArrayList;

public class LettersAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Image> list;
	private Context context;

	public LettersAdapter(Context context, ArrayList<Image> items) {
		this.list = items;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	public Image getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when the list supplies one, reading its cached ListItemView from the tag
	 * instead of looking up the three child views again.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_listview_letter,
					null);
			listItemView = new ListItemView();
			listItemView.path = (TextView) convertView
					.findViewById(R.id.all_tv_path);
			listItemView.num = (TextView) convertView
					.findViewById(R.id.all_tv_num);
			listItemView.iv = (ImageView) convertView.findViewById(R.id.all_iv);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		Image info = list.get(position);

		if (info != null) {
			// Shows only the folder part of the path: "/sdcard/DCIM/Camera/a.jpg" becomes
			// "/sdcard/DCIM/Camera".
			listItemView.path.setText(info.getPath().substring(0,
					info.getPath().lastIndexOf("/")));
			listItemView.num.setText("图片数量：" + info.getPhotoNum());
			if (info.isCheck()) {
				listItemView
						.iv.setBackgroundResource(R.drawable.grid_check_on);
			} else {
				listItemView
						.iv.setBackgroundResource(R.drawable.grid_check_off);
			}
		}
		return convertView;
	}

	public void addItem(Image info) {
		list.add(info);
	}

	/**
	 * Does nothing on an empty list. Otherwise it flips the flag on the given object, replaces the
	 * first entry with an equal title by it, and lets changeConfig persist the new state. If no
	 * title matches, the list is unchanged but the folder is still recorded or removed.
	 */
	public void changeCheck(Image info) {
		if (list != null && list.size() > 0) {
			info.setCheck(!info.isCheck());
			for (int i = 0; i < list.size(); i++) {
				if (info.getTitle().equals(list.get(i).getTitle())) {
					list.set(i, info);
					break;
				}
			}
			changeConfig(info);
		}
	}

	public void clearList() {
		if (list != null && list.size() > 0) {
			// Removes from the last index down, so the indexes still to visit stay valid while the
			// list shrinks.
			for (int i = list.size() - 1; i >= 0; i--) {
				list.remove(i);
			}
		}
	}

	/**
	 * Holds a row's child views in that row's tag, so getView finds them without another lookup.
	 */
	static class ListItemView {
		TextView num;
		TextView path;
		ImageView iv;
	}

	/**
	 * The record holds entries of the form ";dir:", so a folder is looked up with both its ';' and
	 * its ':' and never found inside a longer path.
	 */
	private void changeConfig(Image image) {
		String directoryConfig = AppUtil.getRecord(context, "directoryConfig");
		// Uses the same folder derivation as getView. For example, "/a/b/c.jpg" gives "/a/b",
		// which is stored as ";/a/b:".
		String dir = image.getPath().substring(0,
				image.getPath().lastIndexOf("/"));

		if (image.isCheck()) {
			// Only folders not yet recorded are added.
			if (directoryConfig.indexOf(";" + dir + ":") < 0) {
				CacheService.addDcimFolder(dir);
				AppUtil.saveRecord(context, "directoryConfig", directoryConfig
						+ ";" + dir + ":");
			}
		} else {
			// Removing the whole ";dir:" entry keeps the rest of the record in the form that
			// StartScreen.setDirectory splits apart.
			if (directoryConfig.indexOf(";" + dir + ":") >= 0) {
				directoryConfig = directoryConfig.replace(";" + dir + ":", "");
				AppUtil.saveRecord(context, "directoryConfig", directoryConfig);
				CacheService.delDcimFolder(dir);
			}
		}
	}

}
