/*
 * Builds a fresh MainActivity before each test and drives it through its WebView's Robolectric
 * shadow. It covers title and progress callbacks, link handling, the toolbar buttons, the back
 * key, the file chooser, broadcast commands and the WeChat pay hand-off. chrome is read from the
 * shadow after setup, so it is the client the activity installed. Results are read from shadows:
 * last loaded URL, the registered "android" JavaScript interface, toasts, dialogs, popups and
 * share logs.
 */
package com.zalvito.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.bind.R;
import com.android.bind.wxapi.WXPayUtil;
import com.m7788.util.HtmlChromeClient;
import com.m7788.test.Media;
import com.m7788.util.HtmlInterface;
import com.zalvito.pop.ShareOperPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private WebView webView;
	private WebChromeClient chrome;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView = (WebView) activity.findViewById(R.id.web_view);
		chrome = shadowOf(webView).getWebChromeClient();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Returns the resource id that the ImageView's current drawable was created from, so icons can
	 * be compared as R.drawable ids.
	 */
	private int iconOf(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void browsesTheShop() {
		// The activity opens on the shop's home page with an HtmlInterface registered under the
		// name "android".
		assertEquals("https://www.shop.example", shadowOf(webView).getLastLoadedUrl());
		assertTrue(shadowOf(webView).getJavascriptInterface("android") instanceof HtmlInterface);

		chrome.onReceivedTitle(webView, "Shop home");
		assertEquals("Shop home", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

		// Progress below 100 shows a loading dialog, and later progress under 100 reuses the same
		// dialog rather than opening another.
		chrome.onProgressChanged(webView, 30);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		chrome.onProgressChanged(webView, 60);
		assertSame(loading, ShadowDialog.getLatestDialog());
		// At 100 the dialog is dismissed and the arrows are refreshed: with no history, back is
		// disabled and both icons are grey.
		chrome.onProgressChanged(webView, 100);
		assertFalse(loading.isShowing());
		assertFalse(activity.findViewById(R.id.iv_left).isEnabled());
		assertEquals(R.drawable.ic_left_grey, iconOf(R.id.iv_left));
		assertEquals(R.drawable.ic_right_grey, iconOf(R.id.iv_right));

		// A tel: link is handled and returns true without loading anything, so the last URL stays
		// the home page.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
		assertEquals("https://www.shop.example", shadowOf(webView).getLastLoadedUrl());
		// Links stay in the view; only the shop's https pages keep the android bridge.
		for (String link : new String[] { "https://other.example/", "http://www.shop.example/item", "https://www.shop.example/item" }) {
			shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
			assertEquals(link, shadowOf(webView).getLastLoadedUrl());
			assertEquals(link.startsWith("https://www.shop"), shadowOf(webView).getJavascriptInterface("android") != null);
		}
		// Two history entries make back possible, but the arrows are refreshed only on progress
		// 100, hence the extra callback.
		shadowOf(webView).pushEntryToHistory("https://other.example/");
		shadowOf(webView).pushEntryToHistory("https://www.shop.example/item");
		chrome.onProgressChanged(webView, 100);
		assertTrue(activity.findViewById(R.id.iv_left).isEnabled());
		assertEquals(R.drawable.ic_left, iconOf(R.id.iv_left));

		// Going back lands on the other site's entry, so the bridge is removed; going forward
		// returns to the shop's https page and restores it.
		click(R.id.iv_left);
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(shadowOf(webView).getJavascriptInterface("android"));
		click(R.id.iv_right);
		assertEquals(1, shadowOf(webView).getGoForwardInvocations());
		assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
		click(R.id.iv_refresh);
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/");
		// Home loads the shop's home page again and registers the bridge again, even after a visit
		// to another site.
		click(R.id.iv_home);
		assertEquals("https://www.shop.example", shadowOf(webView).getLastLoadedUrl());
		assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
	}

	private void pressBack() {
		// Only ACTION_DOWN is dispatched, and that is enough to trigger the back handling.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyGoesBackThenLeavesOnASecondPressWithinTwoSeconds() throws Exception {
		shadowOf(webView).pushEntryToHistory("http://www.shop.example");
		shadowOf(webView).pushEntryToHistory("http://www.shop.example/item");
		// While the WebView can go back, Back only goes back, with no toast.
		pressBack();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Once it cannot go back, a press shows the exit toast and opens a two-second window.
		pressBack();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Sleeping 2.3 seconds of real time lets the window lapse, so the third press only toasts
		// again (two toasts in all); the fourth, inside the new window, kills the process.
		Thread.sleep(2300);
		pressBack();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		pressBack();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void pickedImageComesBackToThePageAsAFileUriAndCancelAsNull() {
		final Object[] received = new Object[2];
		chrome.onShowFileChooser(webView, new ValueCallback<Uri[]>() {
			public void onReceiveValue(Uri[] value) {
				received[0] = value;
			}
		}, null);
		// The file chooser starts an ACTION_PICK activity for a result and keeps the callback
		// until the result arrives.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());

		Uri picked = Media.addImage(app, "DCIM/Camera/", "a.jpg");
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[] { Uri.fromFile(new File(Media.pathOf(app, picked))) }, (Uri[]) received[0]);
		assertTrue(((Uri[]) received[0])[0].getPath().contains("/DCIM/Camera/a"));

		((HtmlChromeClient) chrome).openFileChooser(new ValueCallback<Uri>() {
			public void onReceiveValue(Uri value) {
				received[1] = value;
			}
		}, "image/*", "");
		// The marker is set before the result arrives, so assertNull proves the callback was
		// called with null on cancel rather than never called.
		received[1] = "not called";
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertNull(received[1]);
	}

	/**
	 * Sends the "HealthGoAction" command with the share fields; idling the main looper delivers it
	 * to the activity's receiver before the latest popup is read.
	 */
	private PopupWindow broadcast(int operation) {
		app.sendBroadcast(new Intent("HealthGoAction").putExtra("operation", operation)
				.putExtra("title", "Tea").putExtra("content", "Green tea").putExtra("webUrl", "http://www.shop.example/tea")
				.putExtra("imgUrl", "http://www.shop.example/tea.png"));
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getLatestPopupWindow();
	}

	private String lastShare() {
		return ShadowLog.getLogsForTag("OnekeyShare").get(ShadowLog.getLogsForTag("OnekeyShare").size() - 1).msg;
	}

	@Test
	public void commandsShowTheSharePopAndReload() {
		int[] buttons = { R.id.llyt_share_wechat, R.id.llyt_share_wechatmoment, R.id.llyt_share_qq, R.id.llyt_share_qzone };
		String[] platforms = { "Wechat", "WechatMoments", "QQ", "QZone" };
		// Each pass opens a new pop with command 100 and taps one button. The button dismisses the
		// pop and shares the broadcast's fields to the matching platform; here Wechat comes before
		// WechatMoments, unlike ShareUtil's type numbers.
		for (int i = 0; i < buttons.length; i++) {
			PopupWindow pop = broadcast(100);
			assertTrue(pop instanceof ShareOperPop && pop.isShowing());
			pop.getContentView().findViewById(buttons[i]).performClick();
			assertFalse(pop.isShowing());
			assertTrue(lastShare(), lastShare().startsWith("platform=" + platforms[i] + " "));
			assertTrue(lastShare(), lastShare().contains("title=Tea, titleUrl=http://www.shop.example/tea, text=Green tea, "
					+ "imageUrl=http://www.shop.example/tea.png"));
		}
		// Tapping rlyt_all dismisses the pop without sharing, so the number of share logs stays
		// the same.
		int shares = ShadowLog.getLogsForTag("OnekeyShare").size();
		PopupWindow pop = broadcast(100);
		pop.getContentView().findViewById(R.id.rlyt_all).performClick();
		assertFalse(pop.isShowing());
		assertEquals(shares, ShadowLog.getLogsForTag("OnekeyShare").size());

		// Command 101 shows "101" as a toast and reloads the page once.
		broadcast(101);
		assertEquals("101", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(webView).getReloadInvocations());

		// Only this app, which holds the command permission, may send the commands.
		for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
			// Each registered receiver is unexported and requires the COMMAND permission from its
			// senders.
			assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags);
			assertEquals("com.m7788.screen.permission.COMMAND", receiver.broadcastPermission);
		}
	}

	@Test
	public void weChatPayHandsOnAndOpensTheSharePop() {
		Map<String, String> order = new HashMap<String, String>();
		// Every order field the pay call reads gets the value "<key>-value".
		for (String key : new String[] { "appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign" }) {
			order.put(key, key + "-value");
		}
		WXPayUtil.weChatPay(activity, order);
		ShadowLooper.idleMainLooper();
		// Paying starts no activity here; the share pop is shown instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		assertTrue(pop instanceof ShareOperPop && pop.isShowing());
	}
}
