/*
 * Gives the engine subclasses one request path: resultsForSearch waits for the OkHttp client, then
 * fetch builds the engine address with the device language, optionally moves it to the configured
 * suggestions address, runs the call synchronously and wraps each parsed string as a SEARCH
 * SuggestionItem. A failed status or an exception from the call or the parsing is logged and
 * yields an empty list.
 */
package com.selnenex.browser.suggestions.request;

import android.app.Application;

import com.selnenex.browser.data.SuggestionItem;
import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Asks a search engine's suggestion endpoint for the query and parses the engine's answer.
 * The preference "suggestions address" replaces the engine's scheme, host and port when set.
 */
abstract class EngineSuggestions implements SuggestionsRepository {
    private static final String TAG = "EngineSuggestions";

    private final Single<OkHttpClient> okHttpClient;
    private final RequestFactory requestFactory;
    private final Application application;
    private final Logger logger;
    private final UserPreferences userPreferences;

    EngineSuggestions(final Single<OkHttpClient> okHttpClient, final RequestFactory requestFactory,
                      final Application application, final Logger logger,
                      final UserPreferences userPreferences) {
        this.okHttpClient = okHttpClient;
        this.requestFactory = requestFactory;
        this.application = application;
        this.logger = logger;
        this.userPreferences = userPreferences;
    }

    /**
     * The engine's own suggestion URL for the query, in the given language.
     */
    abstract HttpUrl createQueryUrl(String query, String language);

    /**
     * The suggested words in the engine's answer.
     */
    abstract List<String> parseResults(String body) throws Exception;

    @Override
    public Single<List<SuggestionItem>> resultsForSearch(final String rawQuery) {
        // The blocking request runs inside map, on the thread that delivers the client, and only
        // once someone subscribes.
        return okHttpClient.map(client -> fetch(client, rawQuery));
    }

    private List<SuggestionItem> fetch(final OkHttpClient client, final String query) {
        // Only the language code of the configuration's locale is passed, such as en.
        final String language = application.getResources().getConfiguration().locale.getLanguage();
        HttpUrl url = createQueryUrl(query, language);
        // A preference that HttpUrl cannot parse gives null, and the engine's own address is kept.
        final HttpUrl address = HttpUrl.parse(userPreferences.getSuggestionsAddress());
        if (address != null) {
            // Scheme, host and port are swapped while path and parameters stay, so the DuckDuckGo
            // request keeps /ac/ and its query on the configured host.
            url = url.newBuilder().scheme(address.scheme()).host(address.host()).port(address.port())
                    .build();
        }
        try (Response response = client.newCall(requestFactory.createSuggestionsRequest(url, "UTF-8"))
                .execute()) {
            if (!response.isSuccessful()) {
                logger.log(TAG, "Suggestions request failed: " + response.code());
                return Collections.emptyList();
            }
            final List<SuggestionItem> items = new ArrayList<>();
            // The parser's exceptions land in the catch below, so a malformed answer gives no
            // suggestions rather than part of a list.
            for (String words : parseResults(response.body().string())) {
                items.add(new SuggestionItem(words, words, SuggestionItem.SEARCH));
            }
            return items;
        } catch (Exception e) {
            logger.log(TAG, "Suggestions request failed: " + e);
            return Collections.emptyList();
        }
    }
}
