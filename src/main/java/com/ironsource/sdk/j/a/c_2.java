package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d$e;

import org.json.JSONObject;

/**
 * Extends a_2 with single-string methods c and d, and with receiver-based b and c overloads
 * carrying a message, an int percentage or a status. The inherited methods are redeclared
 * unchanged. The c and b overloads are told apart from the inherited ones by their parameter
 * types.
 */
public interface c_2 extends a_2 {
	
	void c(String toDelete);
	
	void b(String receiver, String message);
	
	void b(String receiver, int percents);
	
	void c(String receiver, String status);
	
	void d(String resultCallback);
	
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
