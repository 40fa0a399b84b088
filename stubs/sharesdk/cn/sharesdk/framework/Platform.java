/*
 * Stand-in for the ShareSDK social-sharing SDK (cn.sharesdk.*), not the SDK rebuilt: only the
 * members ShareContentAty calls, answering its listener as the service would.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_SHARE = 9;

	/** The fields one share sends; each platform adds its own. */
	public static class ShareParams {
	}

	private PlatformActionListener listener;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Shares sp: the listener hears onComplete when sp holds what this platform shares, onError
	 * when it is empty, on the main thread.
	 */
	public void share(ShareParams sp) {
		final String content = content(sp);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (content == null || content.trim().length() == 0) {
					listener.onError(Platform.this, ACTION_SHARE, new Throwable("nothing to share"));
				} else {
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}

	/** What this platform posts from sp. */
	protected abstract String content(ShareParams sp);
}
