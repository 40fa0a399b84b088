/*
 * Stand-in for the ShareSDK social-sharing SDK (cn.sharesdk.*), not the SDK rebuilt: only the
 * members ShareContentAty calls, answering its listener as the service would.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
		public String title, titleUrl, comment, site, siteUrl, imagePath, imageUrl;
	}

	/** A QZone share is its title. */
	@Override
	protected String content(Platform.ShareParams sp) {
		return ((ShareParams) sp).title;
	}
}
