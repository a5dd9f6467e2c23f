/*
 * Stand-in for ShareSDK, a share and sign-in service that is not rebuilt here: it hands out
 * platforms by name, as on a phone with no social app installed.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
