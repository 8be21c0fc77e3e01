/*
 * Loads the default preferences once, on the first access to this holder class.
 */
package com.selnenex.browser.proxy2;

import android.content.SharedPreferences;

class PrefsHolder {
    static SharedPreferences prefs = AppGlobals.getPrefs();
}
