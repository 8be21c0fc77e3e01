/*
 * Binds Startpage's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Startpage.
 */
public final class EngineChoiceSix extends BaseSearchEngine {

    public EngineChoiceSix() {
        super("https://www.startpage.com/do/search?query=");
    }
}
