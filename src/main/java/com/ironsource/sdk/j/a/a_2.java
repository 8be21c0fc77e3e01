/*
 * Callbacks keyed by a d$e value and a callback name. The overloads of a add a g.a_2 result, a
 * message, or a message with JSON data.
 */
package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d$e;

import org.json.JSONObject;

public interface a_2 {
	
	void a(d$e event, String successCallback);
	
	void a(d$e event, String successCallback,
		   com.ironsource.sdk.g.a_2 result);
	
	void a(d$e event, String successCallback,
		   String message);
	
	void a(d$e event, String successCallback,
		   String message, JSONObject data);
	
	void b(d$e event, String successCallback);
	
	void c(d$e event, String failureCallback);
}
