package com.ironsource.sdk.g;

/**
 * An error reported to a cache listener: the code and its message.
 */
public class e_2 {
	public final int a;
	public final String b;

	public e_2(int code, String message) {
		this.a = code;
		this.b = message;
	}
}
