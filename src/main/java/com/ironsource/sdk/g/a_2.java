package com.ironsource.sdk.g;

/**
 * A result passed to a com.ironsource.sdk.j.a.a_2 callback.
 */
public final class a_2 {
}
