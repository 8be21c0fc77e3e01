package com.ironsource.sdk.h;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes cache results to the listener stored in a under the file's path.
 */
public final class a_2 extends Handler {
	public final ConcurrentHashMap<String, com.ironsource.sdk.k.c_2> a = new ConcurrentHashMap();

	@Override
	public final void handleMessage(Message msg) {
		try {
			final c_2 cacheFile = (c_2) msg.obj;
			String path = cacheFile.getPath();
			// With no listener for this path, the result is dropped.
			com.ironsource.sdk.k.c_2 listener = (com.ironsource.sdk.k.c_2) a.get(path);
			if (listener == null) {
				return;
			}
			// codes 1016 and 1015 report a cached file, any other code an error
			boolean success = msg.what == 1016
					|| msg.what == 1015;
			if (success) {
				listener.a(cacheFile);
			} else {
				listener.a(cacheFile, new com.ironsource.sdk.g.e_2(msg.what, com.ironsource.environment.b$1.a(msg.what)));
			}
			
			// Removed after delivery, so each listener gets one result.
			a.remove(path);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
