/*
 * Binds Ecosia's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Ecosia.
 */
public final class EngineChoiceEleven extends BaseSearchEngine {

    public EngineChoiceEleven() {
        super("https://www.ecosia.org/search?q=");
    }
}
