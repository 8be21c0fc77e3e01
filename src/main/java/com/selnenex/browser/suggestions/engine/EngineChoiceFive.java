/*
 * Binds the DuckDuckGo Lite address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * DuckDuckGo Lite.
 */
public final class EngineChoiceFive extends BaseSearchEngine {

    public EngineChoiceFive() {
        super("https://lite.duckduckgo.com/lite/?q=");
    }
}
