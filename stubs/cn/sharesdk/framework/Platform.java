/*
 * Stand-in for a ShareSDK platform: with no social app on the phone, asking for the user ends in
 * the listener's onError.
 */
package cn.sharesdk.framework;

public class Platform {
	private static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		if (listener != null) {
			listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client is not installed"));
		}
	}

	public void removeAccount(boolean removeCookie) {
	}

	public PlatformDb getDb() {
		return db;
	}
}
