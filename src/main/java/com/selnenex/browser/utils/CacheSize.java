/*
 * Converts mebibyte counts to bytes: megabytes(50) gives 52,428,800.
 */
package com.selnenex.browser.utils;

/**
 * Cache sizes in bytes.
 */
public final class CacheSize {

    private CacheSize() {
    }

    public static long megabytes(final long count) {
        return count * 1024L * 1024L;
    }
}
