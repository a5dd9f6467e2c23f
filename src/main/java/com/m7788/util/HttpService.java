/*
 * Fetches text from fixed settings URLs by HTTP GET, each request carrying the user-agent record
 * string under the Constant.USERAGENT header name. The static query methods all go through get,
 * which reads the Context last stored by getInstance. Any status but 200, and any IO failure,
 * gives an empty string instead of an exception.
 */
package com.m7788.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the shop's settings over HTTP GET. Each request carries the user-agent record string
 * under Constant.USERAGENT; a failed request gives "".
 */
public class HttpService {
	private static HttpService instance;
	private static Context context;

	public static synchronized HttpService getInstance(Context ctx) {
		// Each call replaces the stored context, even when the instance already exists.
		context = ctx;
		if (instance == null) {
			instance = new HttpService();
		}
		return instance;
	}

	public static String qryMenu() {
		return get(Constant.URL_MENU);
	}

	public static String get_top_Menu() {
		return get(Constant.URL_TOP_MENU);
	}

	public static String get_AlbumScreen() {
		return get(Constant.URL_ALBUMSCREEN);
	}

	private static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read wait at most ten seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty(Constant.USERAGENT, AppUtil.getUserAgent(context));
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the server declares.
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			if (conn != null) {
				// Runs on every path, the early empty return included.
				conn.disconnect();
			}
		}
	}
}
