/*
 * Stand-in for a ShareSDK platform's stored account: no one has signed in, so both are empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	public String getUserId() {
		return "";
	}

	public String getUserName() {
		return "";
	}
}
