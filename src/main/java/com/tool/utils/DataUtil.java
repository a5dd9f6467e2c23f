package com.tool.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class DataUtil {

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The app's own versionCode as text, "" when the package can't be read.
	 */
	public static String getAppVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Called by DBUtil and DateUtil; nothing in the app says what it does, so it does nothing.
	 */
	public static void dex() {
	}
}
