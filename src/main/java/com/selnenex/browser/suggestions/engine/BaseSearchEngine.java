package com.selnenex.browser.suggestions.engine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A search engine, known by the URL that the search words are appended to.
 */
public class BaseSearchEngine {
    private final String queryUrl;

    public BaseSearchEngine(final String queryUrl) {
        this.queryUrl = queryUrl;
    }

    public final String getQueryUrl() {
        return queryUrl;
    }

    /**
     * The address that searches for the words with this engine.
     */
    public final String getSearchUrl(final String words) {
        try {
            return queryUrl + URLEncoder.encode(words, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
