/*
 * Builds search engines and suggestion providers from the user's preferences. getSources lists all
 * fourteen search engines in index order, getSource picks one by the stored search choice, and
 * getRequestFactory picks a suggestion repository by the stored suggestion choice. Each call reads
 * the preference again and creates fresh objects, so a settings change takes effect on the next
 * call. The HTTP client Single, request factory, application and logger are only stored to be
 * handed to the network-backed repositories.
 */
package com.selnenex.browser.suggestions;

import android.app.Application;

import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;
import com.selnenex.browser.suggestions.engine.BaseSearchEngine;
import com.selnenex.browser.suggestions.engine.CustomSearchEngine;
import com.selnenex.browser.suggestions.engine.DefaultSearchEngine;
import com.selnenex.browser.suggestions.engine.EngineChoiceEight;
import com.selnenex.browser.suggestions.engine.EngineChoiceEleven;
import com.selnenex.browser.suggestions.engine.EngineChoiceFive;
import com.selnenex.browser.suggestions.engine.EngineChoiceFour;
import com.selnenex.browser.suggestions.engine.EngineChoiceNine;
import com.selnenex.browser.suggestions.engine.EngineChoiceSeven;
import com.selnenex.browser.suggestions.engine.EngineChoiceSix;
import com.selnenex.browser.suggestions.engine.EngineChoiceTen;
import com.selnenex.browser.suggestions.engine.EngineChoiceThirteen;
import com.selnenex.browser.suggestions.engine.EngineChoiceThree;
import com.selnenex.browser.suggestions.engine.EngineChoiceTwelve;
import com.selnenex.browser.suggestions.engine.EngineChoiceTwo;
import com.selnenex.browser.suggestions.request.BaiduSuggestions;
import com.selnenex.browser.suggestions.request.DuckSuggestions;
import com.selnenex.browser.suggestions.request.GoogleSuggestions;
import com.selnenex.browser.suggestions.request.NaverSuggestions;
import com.selnenex.browser.suggestions.request.NoOpSuggestions;
import com.selnenex.browser.suggestions.request.RequestFactory;
import com.selnenex.browser.suggestions.request.SuggestionsRepository;

import java.util.List;

import io.reactivex.Single;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestionSourceFactory {
    private final UserPreferences userPreferences;
    /**
     * Kept as a Single rather than a client object, and passed to the repositories as is.
     */
    private final Single okHttpClient;
    private final RequestFactory requestFactory;
    private final Application application;
    private final Logger logger;

    public SuggestionSourceFactory(final UserPreferences userPreferences,
                                   final Single okHttpClient,
                                   final RequestFactory requestFactory, final Application application,
                                   final Logger logger) {
        // The null checks run before any field is set, so a null argument fails construction with
        // the parameter name in the message.
        Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(requestFactory, "requestFactory");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(logger, "logger");

        this.userPreferences = userPreferences;
        this.okHttpClient = okHttpClient;
        this.requestFactory = requestFactory;
        this.application = application;
        this.logger = logger;
    }

    public final List getSources() {
        // Array positions match the getSource case numbers: index 0 is the custom engine built
        // from the current custom search setting, index 1 the default engine, and indices 2 to 13
        // the numbered choices in order.
        return CollectionsKt.listOf(
                new BaseSearchEngine[] { new CustomSearchEngine(userPreferences.getCustomSearch()),
                        new DefaultSearchEngine(),
                        new EngineChoiceTwo(),
                        new EngineChoiceThree(),
                        new EngineChoiceFour(),
                        new EngineChoiceFive(),
                        new EngineChoiceSix(),
                        new EngineChoiceSeven(),
                        new EngineChoiceEight(),
                        new EngineChoiceNine(),
                        new EngineChoiceTen(),
                        new EngineChoiceEleven(),
                        new EngineChoiceTwelve(),
                        new EngineChoiceThirteen() });
    }

    public final BaseSearchEngine getSource() {
        // Example: a stored choice of 5 returns EngineChoiceFive. Negative values and values above
        // 13 fall back to DefaultSearchEngine, which is also what case 1 returns.
        switch (userPreferences.getSearchChoice()) {
            case 0:
                // getCustomSearch is read when the engine is created, so a later change to that
                // setting needs a new call.
                return new CustomSearchEngine(userPreferences.getCustomSearch());
            case 1:
                return new DefaultSearchEngine();
            case 2:
                return new EngineChoiceTwo();
            case 3:
                return new EngineChoiceThree();
            case 4:
                return new EngineChoiceFour();
            case 5:
                return new EngineChoiceFive();
            case 6:
                return new EngineChoiceSix();
            case 7:
                return new EngineChoiceSeven();
            case 8:
                return new EngineChoiceEight();
            case 9:
                return new EngineChoiceNine();
            case 10:
                return new EngineChoiceTen();
            case 11:
                return new EngineChoiceEleven();
            case 12:
                return new EngineChoiceTwelve();
            case 13:
                return new EngineChoiceThirteen();
            default:
                return new DefaultSearchEngine();
        }
    }

    public final SuggestionsRepository getRequestFactory() {
        // Cases 0 to 3 use the same numbers as the GOOGLE, DUCK, BAIDU and NAVER codes in
        // SearchEngine, and case 4 matches NONE. The four network repositories share the same five
        // dependencies.
        switch (userPreferences.getSuggestionChoice()) {
            case 0:
                return new GoogleSuggestions(okHttpClient, requestFactory, application, logger,
                        userPreferences);
            case 1:
                return new DuckSuggestions(okHttpClient, requestFactory, application, logger,
                        userPreferences);
            case 2:
                return new BaiduSuggestions(okHttpClient, requestFactory, application, logger,
                        userPreferences);
            case 3:
                return new NaverSuggestions(okHttpClient, requestFactory, application, logger,
                        userPreferences);
            case 4:
                // The no-op repository takes none of the stored dependencies.
                return new NoOpSuggestions();
            default:
                // Any unknown stored value, for example 7, falls back to Google suggestions, the
                // same as case 0.
                return new GoogleSuggestions(okHttpClient, requestFactory, application, logger,
                        userPreferences);
        }
    }
}
