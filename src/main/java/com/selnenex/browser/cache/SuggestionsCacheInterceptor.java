package com.selnenex.browser.cache;

/**
 * Makes every suggestion answer cacheable for the given number of seconds, whatever the
 * engine's own Cache-Control says.
 */
public final class SuggestionsCacheInterceptor extends MaxAgeInterceptor {

    public SuggestionsCacheInterceptor(final long maxAgeSeconds) {
        super(maxAgeSeconds);
    }
}
