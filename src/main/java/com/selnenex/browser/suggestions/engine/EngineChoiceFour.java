/*
 * Binds DuckDuckGo's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * DuckDuckGo.
 */
public final class EngineChoiceFour extends BaseSearchEngine {

    public EngineChoiceFour() {
        super("https://duckduckgo.com/?q=");
    }
}
