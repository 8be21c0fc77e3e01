/*
 * Fetches Naver autocomplete as JSON, asking for UTF-8 on both the query and the reply and
 * ignoring the language, then flattens the first group of entries into plain strings for
 * EngineSuggestions.
 */
package com.selnenex.browser.suggestions.request;

import android.app.Application;

import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Naver's suggestions: a JSON object whose "items" holds a list of entries, each an array
 * starting with the suggestion.
 */
public final class NaverSuggestions extends EngineSuggestions {

    public NaverSuggestions(final Single<OkHttpClient> okHttpClient, final RequestFactory requestFactory,
            final Application application, final Logger logger, final UserPreferences userPreferences) {
        super(okHttpClient, requestFactory, application, logger, userPreferences);
    }

    @Override
    HttpUrl createQueryUrl(final String query, final String language) {
        return new HttpUrl.Builder()
                .scheme("https")
                .host("ac.search.naver.com")
                .encodedPath("/nx/ac")
                .addQueryParameter("q_enc", "UTF-8")
                .addQueryParameter("r_format", "json")
                .addQueryParameter("r_enc", "UTF-8")
                .addQueryParameter("q", query)
                .build();
    }

    @Override
    List<String> parseResults(final String body) throws Exception {
        final List<String> results = new ArrayList<>();
        // Only the first group inside items is read: for {"items":[[["cat"],["cats"]]]} the loop
        // sees two entries; an empty items array throws, which the caller reports as no
        // suggestions.
        final JSONArray items = new JSONObject(body).getJSONArray("items").getJSONArray(0);
        for (int i = 0; i < items.length(); i++) {
            // Each entry is an array whose first element is the suggestion; the rest is ignored.
            results.add(items.getJSONArray(i).getString(0));
        }
        return results;
    }
}
