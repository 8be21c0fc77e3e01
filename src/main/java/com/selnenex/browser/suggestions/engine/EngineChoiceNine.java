/*
 * Binds Yandex's search address, ending in an open parameter for encoded words.
 */
package com.selnenex.browser.suggestions.engine;

/**
 * Yandex.
 */
public final class EngineChoiceNine extends BaseSearchEngine {

    public EngineChoiceNine() {
        super("https://yandex.com/search/?text=");
    }
}
