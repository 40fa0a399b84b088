/*
 * Stand-in for the ShareSDK social-sharing SDK (cn.sharesdk.*), not the SDK rebuilt: only the
 * members ShareContentAty calls, answering its listener as the service would.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
