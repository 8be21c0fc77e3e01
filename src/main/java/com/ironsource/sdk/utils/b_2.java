package com.ironsource.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences (field a), set up once by a(Context) and then read through a().
 */
public final class b_2 {
	private static b_2 b;
	public final SharedPreferences a;

	private b_2(Context context) {
		this.a = context.getSharedPreferences("ironsource_sdk", Context.MODE_PRIVATE);
	}

	public static synchronized b_2 a(Context context) {
		if (b == null) {
			b = new b_2(context);
		}
		return b;
	}

	public static synchronized b_2 a() {
		return b;
	}
}
