package com.selnenex.browser.suggestions.engine;

/**
 * The engine whose query URL the user entered.
 */
public final class CustomSearchEngine extends BaseSearchEngine {

    public CustomSearchEngine(final String queryUrl) {
        super(queryUrl);
    }
}
