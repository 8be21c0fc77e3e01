package com.ironsource.sdk.g;

/**
 * The back button states, numbered from 1: a, b and c stand for stored values 0, 1 and 2.
 */
public final class BackButtonState {
	public static final int a = 1;
	public static final int b = 2;
	public static final int c = 3;

	/**
	 * All states in order.
	 */
	public static int[] values() {
		return new int[]{a, b, c};
	}
}
