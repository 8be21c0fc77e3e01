package com.selnenex.browser.log;

import android.util.Log;

/**
 * Writes the app's diagnostic messages to the platform log.
 */
public class Logger {

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
