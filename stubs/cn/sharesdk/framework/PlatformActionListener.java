/*
 * Stand-in for ShareSDK's callback of a platform action.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onError(Platform platform, int action, Throwable throwable);

	void onComplete(Platform platform, int action, HashMap<String, Object> userMap);

	void onCancel(Platform platform, int action);
}
