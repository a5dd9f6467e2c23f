package com.tool.utils;

import android.os.Process;

/**
 * Ends the app by ending its own process.
 */
public class LogoutUtil {
	private static LogoutUtil instance;

	public static synchronized LogoutUtil getInstance() {
		if (instance == null) {
			instance = new LogoutUtil();
		}
		return instance;
	}

	public void exit() {
		Process.killProcess(Process.myPid());
	}
}
