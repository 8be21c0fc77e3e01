/*
 * Fetches suggestions from Baidu through EngineSuggestions, which asks createQueryUrl for the
 * address and passes the answer body to parseResults. The address uses plain http, asks for UTF-8
 * and the opensearch action, and ignores the language.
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
 * Baidu's suggestions: the OpenSearch JSON answer, [query, [suggestion, ...]].
 */
public final class BaiduSuggestions extends EngineSuggestions {

    public BaiduSuggestions(final Single<OkHttpClient> okHttpClient, final RequestFactory requestFactory,
            final Application application, final Logger logger, final UserPreferences userPreferences) {
        super(okHttpClient, requestFactory, application, logger, userPreferences);
    }

    @Override
    HttpUrl createQueryUrl(final String query, final String language) {
        return new HttpUrl.Builder()
                .scheme("http")
                .host("suggestion.baidu.com")
                .encodedPath("/su")
                .addQueryParameter("ie", "UTF-8")
                .addQueryParameter("action", "opensearch")
                .addQueryParameter("wd", query)
                .build();
    }

    @Override
    List<String> parseResults(final String body) throws Exception {
        final List<String> results = new ArrayList<>();
        // Index 1 holds the suggestion list, so ["cat",["cats","cat food"]] yields cats and cat
        // food; a body without an array there throws, and EngineSuggestions turns that into an
        // empty list.
        final JSONArray array = new JSONArray(body).getJSONArray(1);
        for (int i = 0; i < array.length(); i++) {
            results.add(array.getString(i));
        }
        return results;
    }
}
