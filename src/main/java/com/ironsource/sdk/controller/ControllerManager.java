/*
 * Creates a WebController from the given context and keeps it in a public field for the SDK.
 */
package com.ironsource.sdk.controller;

import android.content.Context;

/**
 * Holds the SDK's current controller.
 */
public final class ControllerManager {
	public WebController controller;

	public ControllerManager(Context context) {
		this.controller = new WebController(context);
	}
}
