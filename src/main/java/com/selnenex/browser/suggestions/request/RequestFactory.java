package com.selnenex.browser.suggestions.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Builds the HTTP requests for suggestion endpoints.
 */
public class RequestFactory {

    /**
     * A GET request for the URL that asks for answers in the given character set.
     */
    public Request createSuggestionsRequest(final HttpUrl url, final String encoding) {
        return new Request.Builder()
                .url(url)
                .header("Accept-Charset", encoding)
                .build();
    }
}
