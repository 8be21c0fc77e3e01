/*
 * Fetches Google toolbar-format completions for EngineSuggestions and reads the XML answer with a
 * pull parser. Unlike the Baidu, DuckDuckGo and Naver requests, it puts the language argument into
 * the address, so answers follow the device locale.
 */
package com.selnenex.browser.suggestions.request;

import android.app.Application;

import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import org.xmlpull.v1.XmlPullParser;

/**
 * Google's suggestions: an XML answer with a <suggestion data="..."/> element per suggestion.
 */
public final class GoogleSuggestions extends EngineSuggestions {

    public GoogleSuggestions(final Single<OkHttpClient> okHttpClient, final RequestFactory requestFactory,
            final Application application, final Logger logger, final UserPreferences userPreferences) {
        super(okHttpClient, requestFactory, application, logger, userPreferences);
    }

    @Override
    HttpUrl createQueryUrl(final String query, final String language) {
        return new HttpUrl.Builder()
                .scheme("https")
                .host("www.google.com")
                .encodedPath("/complete/search")
                .addQueryParameter("output", "toolbar")
                .addQueryParameter("hl", language)
                .addQueryParameter("q", query)
                .build();
    }

    @Override
    List<String> parseResults(final String body) throws Exception {
        final List<String> results = new ArrayList<>();
        final XmlPullParser parser = android.util.Xml.newPullParser();
        parser.setInput(new StringReader(body));
        // Walks every parser event up to END_DOCUMENT and keeps only start tags named suggestion,
        // whatever element encloses them; two such elements with data cats and cat food give
        // [cats, cat food].
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "suggestion".equals(parser.getName())) {
                // An element without a data attribute adds null to the list.
                results.add(parser.getAttributeValue(null, "data"));
            }
        }
        return results;
    }
}
