package com.ironsource.sdk.i;

import com.ironsource.sdk.g.BackButtonState;

// maps the back button states to the case labels used in BackButtonHandler
final class BackButtonSwitchMap {
	/**
	 * A slot left at 0 falls to the default branch in BackButtonHandler.
	 */
	static final int[] caseLabels = new int[BackButtonState.values().length];

	static {
		try {
			caseLabels[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			caseLabels[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			caseLabels[2] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
