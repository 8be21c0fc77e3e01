package com.ironsource.sdk.i;

import android.app.Activity;
import android.content.Context;

import com.ironsource.sdk.controller.w;
import com.ironsource.sdk.g.d$a;

public final class a_2 {
	/**
	 * Returns true only when the third state is selected and no exception occurs, even if the
	 * controller is null.
	 */
	public static boolean a(Activity activity) {
		// A non-numeric stored value throws out of this method. The default "2" selects the third
		// state.
		int state = Integer.parseInt(com.ironsource.sdk.utils.b_2.a().a.getString("back_button_state", "2"));
		
		int backButtonState;
		// 0 and 1 select the first two states, any other value the third
		if (state == 0) {
			backButtonState = d$a.a;
		} else if (state == 1) {
			backButtonState = d$a.b;
		} else {
			backButtonState = d$a.c;
		}
		
		// Minus one turns the state into an index of b_2.a_3.
		switch (b_2.a_3[backButtonState - 1]) {
			case 3:
				try {
					w controller = (w) com.ironsource.sdk.d.b_2.a((Context) activity).a.a;
					if (controller != null) {
						controller.b(w.b("nativeNavigationPressed",
								w.a("action", "back", null, null, null, null, null, null, null, false)));
					}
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
