/*
 * Stand-in for Baidu's analytics SDK, which no registry serves: binding its page statistics to a
 * web view does nothing here.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;

public class StatService {

	public static void bindJSInterface(Context context, WebView webView) {
	}
}
