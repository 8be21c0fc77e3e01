/*
 * Decides whether the activity's back press is consumed. The stored back_button_state preference
 * picks one of three states. Only the third one forwards the press to the page as
 * nativeNavigationPressed with action back and returns true; that state comes from stored 2, the
 * default, or any value other than 0 and 1. The other two states return false.
 */
package com.ironsource.sdk.i;

import android.app.Activity;

import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.d.SdkInstance;
import com.ironsource.sdk.g.BackButtonState;
import com.ironsource.sdk.utils.SdkPreferences;

public final class BackButtonHandler {
	public static boolean handleBackButton(Activity activity) {
		int state = Integer.parseInt(SdkPreferences.getInstance().preferences.getString("back_button_state", "2"));
		
		int backButtonState;
		// 0 and 1 select the first two states, any other value the third
		if (state == 0) {
			backButtonState = BackButtonState.a;
		} else if (state == 1) {
			backButtonState = BackButtonState.b;
		} else {
			backButtonState = BackButtonState.c;
		}
		
		// Minus one turns the state into an index of BackButtonSwitchMap.caseLabels.
		switch (BackButtonSwitchMap.caseLabels[backButtonState - 1]) {
			case 3:
				try {
					WebController controller = SdkInstance.getInstance(activity).controllerManager.controller;
					if (controller != null) {
						controller.runScript(WebController.buildScript("nativeNavigationPressed",
								WebController.buildParams("action", "back", null, null, null, null, null, null, null, false)));
					}
					// True even when no controller exists, so the press counts as handled without
					// reaching the page.
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			default:
				return false;
		}
	}
}
