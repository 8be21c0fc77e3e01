package com.ironsource.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences (field preferences), set up once by getInstance(Context) and then
 * read through getInstance().
 */
public final class SdkPreferences {
	private static SdkPreferences instance;
	public final SharedPreferences preferences;

	private SdkPreferences(Context context) {
		this.preferences = context.getSharedPreferences("ironsource_sdk", Context.MODE_PRIVATE);
	}

	public static synchronized SdkPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new SdkPreferences(context);
		}
		return instance;
	}

	public static synchronized SdkPreferences getInstance() {
		return instance;
	}
}
