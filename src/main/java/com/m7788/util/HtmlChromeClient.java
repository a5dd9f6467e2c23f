package com.m7788.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's progress and title on to the listener, and answers a page's file field with
 * the image picker; the activity returns the picked file through mFilePathCallback (older web
 * views) or mFilePathCallbacks.
 */
public class HtmlChromeClient extends WebChromeClient {

	public interface OnProgressChangedListener {
		void onProgressChanged(int p);

		void onReceivedTitle(WebView view, String title);
	}

	private Activity activity;
	private OnProgressChangedListener listener;
	public ValueCallback<Uri> mFilePathCallback;
	public ValueCallback<Uri[]> mFilePathCallbacks;

	public HtmlChromeClient(Activity activity, OnProgressChangedListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		listener.onProgressChanged(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		listener.onReceivedTitle(view, title);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		mFilePathCallbacks = filePathCallback;
		openImagePicker();
		return true;
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		mFilePathCallback = uploadMsg;
		openImagePicker();
	}

	private void openImagePicker() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, HtmlInterface.REQUEST_CODE_ALBUM);
	}
}
