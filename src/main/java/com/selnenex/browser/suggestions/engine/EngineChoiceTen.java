/*
 * Binds Naver's search address, ending in an open parameter for the encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Naver.
 */
public final class EngineChoiceTen extends BaseSearchEngine {

    public EngineChoiceTen() {
        super("https://search.naver.com/search.naver?query=");
    }
}
