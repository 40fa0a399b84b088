/*
 * Stand-in for the ShareSDK social-sharing SDK (cn.sharesdk.*), not the SDK rebuilt: only the
 * members ShareContentAty calls, answering its listener as the service would.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
		public String text;
	}

	@Override
	protected String content(Platform.ShareParams sp) {
		return ((ShareParams) sp).text;
	}
}
