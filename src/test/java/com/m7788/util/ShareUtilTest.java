/*
 * Drives sharing and platform login through HtmlInterface and ShareUtil, and reads the outcome
 * from what they log under the tags "OnekeyShare" and "onError", from the clipboard, and from the
 * latest toast. lastLog() returns only the newest entry for a tag, so each check has to follow
 * directly after the call it tests. Login results reach the page through the WebView that
 * ShareUtil was built with.
 */
package com.m7788.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Fails with IndexOutOfBoundsException when nothing has been logged under the tag yet.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void pageShareCopiesTypeFiveAndSendsOthersToTheSheet() {
		HtmlInterface page = new HtmlInterface(activity);
		page.appShare("5", "Tea", " on sale ", "http://www.shop.example/tea", "http://www.shop.example/tea.png");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Tea on sale http://www.shop.example/tea", clipboard.getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("OnekeyShare").isEmpty());

		// Any other type goes to the share sheet; type "3" is logged with platform QQ, dialog=true
		// and an empty address, followed by the page's fields.
		page.appShare("3", "Tea", "Green tea", "http://www.shop.example/tea", "http://www.shop.example/tea.png");
		assertTrue(lastLog("OnekeyShare").startsWith("platform=QQ dialog=true {address=, title=Tea, "
				+ "titleUrl=http://www.shop.example/tea, text=Green tea, imageUrl=http://www.shop.example/tea.png"));
	}

	@Test
	public void showShareMapsTypesToPlatformsAndUsesTheTitleForBlankContent() {
		// Types "1" to "5" map in this order, so type n is checked against platforms[n - 1].
		String[] platforms = { "WechatMoments", "Wechat", "QQ", "QZone", "SinaWeibo" };
		ShareUtil share = new ShareUtil(activity);
		for (int type = 1; type <= 5; type++) {
			share.showShare("Tea", "Green tea", "u", "i", String.valueOf(type));
			assertTrue(lastLog("OnekeyShare").startsWith("platform=" + platforms[type - 1] + " "));
		}
		// An unknown type such as "9" gives platform=null. Content that is blank after trimming,
		// or null, is replaced by the title, so text=Tea is logged.
		share.showShare("Tea", "  ", "u", "i", "9");
		assertTrue(lastLog("OnekeyShare").startsWith("platform=null "));
		assertTrue(lastLog("OnekeyShare").contains("text=Tea, "));
		share.showShare("Tea", null, "u", "i", "2");
		assertTrue(lastLog("OnekeyShare").contains("text=Tea, "));
	}

	@Test
	public void loginAsksThePlatformAndHandsTheUserToThePage() {
		WebView webView = new WebView(activity);
		ShareUtil share = new ShareUtil(activity, webView);
		String[] platforms = { "QQ", "SinaWeibo", "Wechat" };
		// Login types 0, 1 and 2 map to QQ, SinaWeibo and Wechat. Each login is expected to fail
		// here, logging the platform name under "onError" and showing the failure toast.
		for (int type = 0; type < 3; type++) {
			share.login(type);
			assertTrue(lastLog("onError").startsWith("登录失败"));
			assertTrue(lastLog("onError").contains(platforms[type]));
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		}

		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("nickname", "Li");
		// A completed login serializes the user map to JSON and loads a javascript: URL that calls
		// app_outside_login_callback. The second argument is 2 for Wechat, which matches Wechat's
		// position in the login order above.
		share.mPlatformActionListener.onComplete(ShareSDK.getPlatform(Wechat.NAME), 8, user);
		assertEquals("javascript:app_outside_login_callback('{\"nickname\":\"Li\"}', 2)",
				shadowOf(webView).getLastLoadedUrl());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// Cancelling only shows the cancel toast.
		share.mPlatformActionListener.onCancel(ShareSDK.getPlatform(Wechat.NAME), 8);
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
	}
}
