package com.selnenex.browser.utils;

import android.webkit.MimeTypeMap;

/**
 * General helpers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The file extension at the end of the URL's path, or "" when it has none.
     */
    public static String guessFileExtension(final String url) {
        return MimeTypeMap.getFileExtensionFromUrl(url);
    }
}
