package com.selnenex.browser.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in the "settings" shared preferences.
 */
public class UserPreferences {

    private final SharedPreferences preferences;

    public UserPreferences(final Context context) {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The custom search engine's query URL; the search words are appended to it.
     */
    public String getCustomSearch() {
        return preferences.getString("searchurl", "https://www.google.com/search?q=");
    }

    /**
     * Position of the search engine in SuggestionSourceFactory.getSources(); 1 is the default engine.
     */
    public int getSearchChoice() {
        return preferences.getInt("search", 1);
    }

    /**
     * Code of the suggestion engine, as in SearchEngine: 0 Google to 3 Naver, 4 none.
     */
    public int getSuggestionChoice() {
        return preferences.getInt("suggestionChoice", 0);
    }

    /**
     * Scheme, host and port that the suggestion requests go to instead of the engine's own,
     * for example "http://127.0.0.1:8080"; empty keeps the engine's address.
     */
    public String getSuggestionsAddress() {
        return preferences.getString("suggestionsAddress", "");
    }

    public boolean getCookiesEnabled() {
        return preferences.getBoolean("cookies", true);
    }

    public boolean getIncognitoCookiesEnabled() {
        return preferences.getBoolean("incognitocookies", false);
    }

    /**
     * Whether the browser window uses the alternate options menu.
     */
    public boolean getUseAlternateMenu() {
        return preferences.getBoolean("alternateMenu", false);
    }

    /**
     * Whether the options menu shows its new tab item.
     */
    public boolean getShowNewTabItem() {
        return preferences.getBoolean("showNewTab", true);
    }

    /**
     * Whether the browser window shows the tunnel's status.
     */
    public boolean getProxyStatusEnabled() {
        return preferences.getBoolean("proxyStatus", true);
    }
}
