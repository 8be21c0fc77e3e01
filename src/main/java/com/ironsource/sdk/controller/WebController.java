package com.ironsource.sdk.controller;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web controller: the ad's page runs in this WebView, and the SDK reaches it by calling
 * JavaScript functions in it.
 */
public final class WebController extends WebView {
	public WebController(Context context) {
		super(context);
	}

	/**
	 * Runs the script in the page.
	 */
	public final void runScript(String script) {
		loadUrl("javascript:" + script);
	}

	/**
	 * The script that calls the page's function with the params.
	 */
	public static String buildScript(String function, String params) {
		return function + "(" + params + ");";
	}

	/**
	 * Params as a JSON object from up to five key/value pairs; a pair with a null key is left out.
	 */
	public static String buildParams(String key1, String value1, String key2, String value2, String key3,
									 String value3, String key4, String value4, String key5, boolean value5) {
		JSONObject params = new JSONObject();
		try {
			if (key1 != null) {
				params.put(key1, value1);
			}
			if (key2 != null) {
				params.put(key2, value2);
			}
			if (key3 != null) {
				params.put(key3, value3);
			}
			if (key4 != null) {
				params.put(key4, value4);
			}
			if (key5 != null) {
				params.put(key5, value5);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}
}
