package com.ironsource.sdk.k;

import android.os.Handler;
import android.os.Message;

import com.ironsource.environment.b$1;
import com.ironsource.sdk.utils.Logger;

/**
 * Delivers download results to the listener in field a. msg.obj must be a
 * com.ironsource.sdk.h.c_2.
 */
public final class a_2 extends Handler {
	
	public c_2 a;
	
	@Override
	public final void handleMessage(Message msg) {
		c_2 cacheListener = a;
		// Results arriving after the listener is cleared are logged and dropped.
		if (cacheListener == null) {
			Logger.i("DownloadHandler", "OnPreCacheCompletion listener is null, msg: " + msg.toString());
			return;
		}
		try {
			com.ironsource.sdk.g.e_2 errorInfo;
			// 1016 reports a finished download, any other code an error
			if (msg.what != 1016) {
				String message = b$1.a(msg.what);
				int code = msg.what;
				errorInfo = new com.ironsource.sdk.g.e_2(code, message);
				a.a((com.ironsource.sdk.h.c_2) msg.obj, errorInfo);
				return;
			}
			
			cacheListener.a((com.ironsource.sdk.h.c_2) msg.obj);
		} catch (Throwable exception) {
			Logger.i("DownloadHandler", "handleMessage | Got exception: " + exception.getMessage());
			exception.printStackTrace();
		}
	}
}
