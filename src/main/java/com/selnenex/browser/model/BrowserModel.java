package com.selnenex.browser.model;

import com.selnenex.browser.preference.UserPreferences;

/**
 * The browser window's settings, read from the user's preferences; the incognito window has its
 * own cookie setting.
 */
public final class BrowserModel {

    private final UserPreferences userPreferences;
    private final boolean incognito;

    public BrowserModel(final UserPreferences userPreferences, final boolean incognito) {
        this.userPreferences = userPreferences;
        this.incognito = incognito;
    }

    public boolean useAlternateMenu() {
        return userPreferences.getUseAlternateMenu();
    }

    public boolean isMenuItemVisible() {
        return userPreferences.getShowNewTabItem();
    }

    public boolean getCookiesEnabled() {
        return incognito ? userPreferences.getIncognitoCookiesEnabled() : userPreferences.getCookiesEnabled();
    }
}
