package com.selnenex.browser.cache;

/**
 * Makes every hosts answer cacheable for the given number of seconds, whatever the server's own
 * Cache-Control says.
 */
public final class HostsCacheInterceptor extends MaxAgeInterceptor {

    public HostsCacheInterceptor(final long maxAgeSeconds) {
        super(maxAgeSeconds);
    }
}
