/*
 * Fetches DuckDuckGo autocomplete through EngineSuggestions, which builds the address here, sends
 * it and hands the answer body to parseResults; the language argument is not used.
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

/**
 * DuckDuckGo's suggestions: a JSON array of objects, each with the suggestion in "phrase".
 */
public final class DuckSuggestions extends EngineSuggestions {

    public DuckSuggestions(final Single<OkHttpClient> okHttpClient, final RequestFactory requestFactory,
            final Application application, final Logger logger, final UserPreferences userPreferences) {
        super(okHttpClient, requestFactory, application, logger, userPreferences);
    }

    @Override
    HttpUrl createQueryUrl(final String query, final String language) {
        return new HttpUrl.Builder()
                .scheme("https")
                .host("duckduckgo.com")
                .encodedPath("/ac/")
                .addQueryParameter("q", query)
                .build();
    }

    @Override
    List<String> parseResults(final String body) throws Exception {
        final List<String> results = new ArrayList<>();
        // The whole body is the array, with no leading echo of the query as in the Baidu answer.
        final JSONArray array = new JSONArray(body);
        for (int i = 0; i < array.length(); i++) {
            // Each element must be an object with a string phrase: [{"phrase":"cats"}] yields
            // cats, and an element without it throws, giving no suggestions at all.
            results.add(array.getJSONObject(i).getString("phrase"));
        }
        return results;
    }
}
