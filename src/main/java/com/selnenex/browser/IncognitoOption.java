/*
 * Names privacy features; IncognitoCookieTask passes FULL_INCOGNITO to AppHelpers.isSupported.
 */
package com.selnenex.browser;

public enum IncognitoOption {
    FULL_INCOGNITO,
    WEB_RTC,
    THIRD_PARTY_COOKIE_BLOCKING;

    private IncognitoOption() {
    }

}
