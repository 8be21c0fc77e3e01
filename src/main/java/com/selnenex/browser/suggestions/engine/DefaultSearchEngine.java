/*
 * Binds Google's search address, to whose end getSearchUrl appends the encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Google, the default engine.
 */
public final class DefaultSearchEngine extends BaseSearchEngine {

    public DefaultSearchEngine() {
        super("https://www.google.com/search?q=");
    }
}
