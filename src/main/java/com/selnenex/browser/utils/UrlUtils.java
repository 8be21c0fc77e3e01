package com.selnenex.browser.utils;

/**
 * Tells the browser's own pages from web pages.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Pages the browser shows itself (blank, its own file pages and the about: scheme).
     */
    public static boolean isInternalUrl(final String url) {
        return url == null || url.startsWith("about:") || url.startsWith("file://") || url.startsWith("data:");
    }
}
