package com.selnenex.browser.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes the given stream, if any, ignoring a failure to close.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
