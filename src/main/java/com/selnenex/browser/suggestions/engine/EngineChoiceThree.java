/*
 * Binds Yahoo's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Yahoo.
 */
public final class EngineChoiceThree extends BaseSearchEngine {

    public EngineChoiceThree() {
        super("https://search.yahoo.com/search?p=");
    }
}
