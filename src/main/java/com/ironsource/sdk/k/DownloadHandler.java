/*
 * Android Handler that turns download result messages into calls on an OnPreCacheCompletion
 * listener. msg.what selects success or failure. For failures, DownloadErrorMessages supplies the
 * text that is wrapped with the code in an ErrorInfo.
 */
package com.ironsource.sdk.k;

import android.os.Handler;
import android.os.Message;

import com.ironsource.environment.DownloadErrorMessages;
import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.h.CacheFile;
import com.ironsource.sdk.utils.Logger;

/**
 * Delivers download results to the listener in field listener. msg.obj must be a
 * com.ironsource.sdk.h.CacheFile.
 */
public final class DownloadHandler extends Handler {
	
	public OnPreCacheCompletion listener;
	
	@Override
	public final void handleMessage(Message msg) {
		// With no listener set, the message is logged and dropped.
		OnPreCacheCompletion cacheListener = listener;
		if (cacheListener == null) {
			Logger.i("DownloadHandler", "OnPreCacheCompletion listener is null, msg: " + msg.toString());
			return;
		}
		try {
			// Any Throwable, including a ClassCastException when msg.obj is not a CacheFile, is
			// caught and logged, so a bad message never reaches the Looper.
			ErrorInfo errorInfo;
			// 1016 reports a finished download, any other code an error
			if (msg.what != 1016) {
				String message = DownloadErrorMessages.messageFor(msg.what);
				int code = msg.what;
				errorInfo = new ErrorInfo(code, message);
				listener.onCacheFailed((CacheFile) msg.obj, errorInfo);
				return;
			}
			
			cacheListener.onCached((CacheFile) msg.obj);
		} catch (Throwable exception) {
			Logger.i("DownloadHandler", "handleMessage | Got exception: " + exception.getMessage());
			exception.printStackTrace();
		}
	}
}
