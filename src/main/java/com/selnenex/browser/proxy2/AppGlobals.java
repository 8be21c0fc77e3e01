/*
 * Keeps the application Context in a static field and opens the default SharedPreferences for it
 * while StrictMode disk writes are allowed; setContext must run before the first getSharedPrefs
 * call, because that call initializes PrefsHolder through getPrefs.
 */
package com.selnenex.browser.proxy2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppGlobals {
    static SharedPreferences getPrefs() {
        // The scope restores the earlier thread policy when the block exits, even if the lookup
        // throws.
        try (ThreadPolicyScope ignored = ThreadPolicyScope.allowDiskWrites()) {
            return PreferenceManager.getDefaultSharedPreferences(appContext);
        }
    }
    private static Context appContext;
    public static Context getContext() {
        return appContext;
    }
    public static void setContext(Context context) {
        appContext = context;
    }

    public static SharedPreferences getSharedPrefs() {
        return PrefsHolder.prefs;
    }
}
