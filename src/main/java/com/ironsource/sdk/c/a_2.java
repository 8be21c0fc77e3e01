package com.ironsource.sdk.c;

/**
 * A listener passed with a callback name to com.ironsource.sdk.j.a.b_2.
 */
public interface a_2 {
}
