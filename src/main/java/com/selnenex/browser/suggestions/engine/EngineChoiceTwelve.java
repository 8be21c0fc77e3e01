/*
 * Binds Qwant's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Qwant.
 */
public final class EngineChoiceTwelve extends BaseSearchEngine {

    public EngineChoiceTwelve() {
        super("https://www.qwant.com/?q=");
    }
}
