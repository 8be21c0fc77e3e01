package com.ironsource.sdk.g;

/**
 * The event type named in the callbacks of com.ironsource.sdk.j.a.
 */
public final class d$e {
}
