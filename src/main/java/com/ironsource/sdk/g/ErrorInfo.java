package com.ironsource.sdk.g;

/**
 * An error reported to a cache listener: the code and its message.
 */
public class ErrorInfo {
	public final int code;
	public final String message;

	public ErrorInfo(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
