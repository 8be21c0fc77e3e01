package com.ironsource.sdk.utils;

import android.util.Log;

/**
 * The SDK's log lines.
 */
public class Logger {
	public static void i(String tag, String message) {
		Log.i(tag, message);
	}
}
