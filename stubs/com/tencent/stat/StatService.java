/*
 * Stand-in for Tencent's analytics SDK, which no registry serves: the app's screens report their
 * pauses and resumes here, and nothing is sent anywhere.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
