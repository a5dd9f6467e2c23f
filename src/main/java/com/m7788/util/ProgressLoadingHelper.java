/*
 * Keeps one static ProgressDialog, so a show call while it is visible does nothing; dismiss hides
 * it and clears the reference so the next show makes a new one.
 */
package com.m7788.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time.
 */
public class ProgressLoadingHelper {
	private static ProgressDialog dialog;

	public static void showLoadingDialog(Context context) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = ProgressDialog.show(context, null, "加载中...");
	}

	public static void dismissLoadingDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
