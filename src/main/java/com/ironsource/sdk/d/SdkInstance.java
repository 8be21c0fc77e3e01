package com.ironsource.sdk.d;

import android.content.Context;

import com.ironsource.sdk.controller.ControllerManager;
import com.ironsource.sdk.utils.SdkPreferences;

/**
 * The SDK instance, made once per process by getInstance(Context): it sets up the SDK's preferences
 * and holds the controller manager.
 */
public final class SdkInstance {
	private static SdkInstance instance;
	public final ControllerManager controllerManager;

	private SdkInstance(Context context) {
		SdkPreferences.getInstance(context);
		this.controllerManager = new ControllerManager(context);
	}

	public static synchronized SdkInstance getInstance(Context context) {
		if (instance == null) {
			instance = new SdkInstance(context);
		}
		return instance;
	}
}
