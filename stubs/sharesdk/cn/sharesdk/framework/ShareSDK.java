/*
 * Stand-in for the ShareSDK social-sharing SDK (cn.sharesdk.*), not the SDK rebuilt: only the
 * members ShareContentAty calls, answering its listener as the service would.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	/** The platform named name, or null for a name the SDK does not know. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo();
		} else if (QZone.NAME.equals(name)) {
			return new QZone();
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo();
		}
		return null;
	}
}
