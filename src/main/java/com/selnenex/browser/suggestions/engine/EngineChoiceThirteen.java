/*
 * Binds Mojeek's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Mojeek.
 */
public final class EngineChoiceThirteen extends BaseSearchEngine {

    public EngineChoiceThirteen() {
        super("https://www.mojeek.com/search?q=");
    }
}
