package com.ironsource.sdk.h;

import android.os.Handler;
import android.os.Message;

import com.ironsource.environment.DownloadErrorMessages;
import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.k.OnPreCacheCompletion;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes cache results to the listener stored in listeners under the file's path.
 */
public final class CacheResultHandler extends Handler {
	public final ConcurrentHashMap<String, OnPreCacheCompletion> listeners = new ConcurrentHashMap();

	@Override
	public final void handleMessage(Message msg) {
		try {
			final CacheFile cacheFile = (CacheFile) msg.obj;
			String path = cacheFile.getPath();
			// With no listener for this path, the result is dropped.
			OnPreCacheCompletion listener = listeners.get(path);
			if (listener == null) {
				return;
			}
			// codes 1016 and 1015 report a cached file, any other code an error
			boolean success = msg.what == 1016
					|| msg.what == 1015;
			if (success) {
				listener.onCached(cacheFile);
			} else {
				listener.onCacheFailed(cacheFile, new ErrorInfo(msg.what, DownloadErrorMessages.messageFor(msg.what)));
			}
			
			// Removed after delivery, so each listener gets one result.
			listeners.remove(path);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
