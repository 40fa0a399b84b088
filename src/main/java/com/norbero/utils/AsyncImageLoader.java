/*
 * Loads drawables by URL through a per-instance cache of soft references. A call for a cached
 * image that is still alive returns it at once. Otherwise the call returns null and starts a
 * thread that downloads the image, caches it and posts it through a Handler to the callback, so a
 * caller shows something else on null and updates its view in imageLoaded.
 */
package com.norbero.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载图片：已加载过的图片直接从缓存返回，否则在子线程下载，下载完后在调用者的线程（主线程）回调。
 */
public class AsyncImageLoader {

	private Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		if (imageCache.containsKey(imageUrl)) {
			// The collector may clear a soft reference, so an entry can exist yet yield null; that
			// case falls through to a fresh download.
			Drawable drawable = imageCache.get(imageUrl).get();
			if (drawable != null) {
				return drawable;
			}
		}
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				// A failed download is not cached, so the next call tries again; the callback
				// still fires, with a null drawable.
				if (drawable != null) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
		}.start();
		// null here means the image will arrive later through the callback.
		return null;
	}

	public static Drawable loadImageFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				// "src" is only the source name passed to createFromStream.
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a failed connection, becomes null.
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
