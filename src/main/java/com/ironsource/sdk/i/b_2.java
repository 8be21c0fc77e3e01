package com.ironsource.sdk.i;

import com.ironsource.sdk.g.d$a;

// maps the back button states to the case labels used in a_2
final class b_2 {
	/**
	 * A slot left at 0 falls to the default branch in a_2.
	 */
	static final int[] a_3 = new int[d$a.a().length];

	static {
		try {
			a_3[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			a_3[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			a_3[2] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
