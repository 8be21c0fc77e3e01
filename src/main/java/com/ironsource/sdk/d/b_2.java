package com.ironsource.sdk.d;

import android.content.Context;

import com.ironsource.sdk.controller.v;

/**
 * The SDK instance, made once per process by a(Context): it sets up the SDK's preferences and
 * holds the controller manager (a).
 */
public final class b_2 {
	private static b_2 b;
	public final v a;

	private b_2(Context context) {
		com.ironsource.sdk.utils.b_2.a(context);
		this.a = new v(context);
	}

	public static synchronized b_2 a(Context context) {
		if (b == null) {
			b = new b_2(context);
		}
		return b;
	}
}
