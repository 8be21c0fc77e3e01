package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d$e;

import org.json.JSONObject;

/**
 * Extends a_2 with b(resultCallback) and two receiver-based a overloads, one carrying an int
 * percentage and one a message. The inherited six methods are redeclared without change.
 */
public interface d_2 extends a_2 {
	
	void b(String resultCallback);
	
	void a(String receiver, int percents);
	
	void a(String receiver, String message);
	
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
