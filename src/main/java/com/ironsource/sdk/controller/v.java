package com.ironsource.sdk.controller;

import android.content.Context;

/**
 * Holds the SDK's current controller (a).
 */
public final class v {
	public w a;

	public v(Context context) {
		this.a = new w(context);
	}
}
