package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d$e;

import org.json.JSONObject;

/**
 * Extends a_2 with d(notification, callback) and a variant of a that takes a callback name and a
 * c.a_2 listener. The six inherited methods are redeclared unchanged, with only the parameter name
 * differing.
 */
public interface b_2 extends a_2 {
	
	void d(String notification, String callback);
	
	void a(String callback, com.ironsource.sdk.c.a_2 listener);
	
	@Override
	void a(d$e event, String extendedCallback);
	
	@Override
	void a(d$e event, String extendedCallback,
		   com.ironsource.sdk.g.a_2 result);
	
	@Override
	void a(d$e event, String extendedCallback,
		   String message);
	
	@Override
	void a(d$e event, String extendedCallback,
		   String message, JSONObject data);
	
	@Override
	void b(d$e event, String extendedCallback);
	
	@Override
	void c(d$e event, String extendedCallback);
}
