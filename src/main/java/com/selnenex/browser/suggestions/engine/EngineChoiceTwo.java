/*
 * Binds Bing's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Bing.
 */
public final class EngineChoiceTwo extends BaseSearchEngine {

    public EngineChoiceTwo() {
        super("https://www.bing.com/search?q=");
    }
}
