/*
 * Binds Baidu's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Baidu.
 */
public final class EngineChoiceEight extends BaseSearchEngine {

    public EngineChoiceEight() {
        super("https://www.baidu.com/s?wd=");
    }
}
