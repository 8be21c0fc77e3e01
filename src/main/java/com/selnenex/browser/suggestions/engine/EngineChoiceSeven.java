/*
 * Binds Ask's web search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Ask.
 */
public final class EngineChoiceSeven extends BaseSearchEngine {

    public EngineChoiceSeven() {
        super("https://www.ask.com/web?q=");
    }
}
