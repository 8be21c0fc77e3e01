/*
 * Dagger Factory that builds a new SuggestionSourceFactory on each get() call, resolving each of
 * its five dependencies from its own Provider at that moment. The providers are untyped, so get()
 * casts every result. A provider returning the wrong type fails there with ClassCastException, and
 * a null value fails the factory's own null checks.
 */
package com.selnenex.browser.suggestions;

import android.app.Application;

import com.selnenex.browser.log.Logger;
import com.selnenex.browser.preference.UserPreferences;
import com.selnenex.browser.suggestions.request.RequestFactory;

import io.reactivex.Single;
import javax.inject.Provider;

import dagger.internal.Factory;

public final class SuggestionSourceFactoryProvider implements Factory {
    private final Provider userPreferencesProvider;

    private final Provider okHttpClientProvider;

    private final Provider requestFactoryProvider;

    private final Provider applicationProvider;

    private final Provider loggerProvider;

    public Object get() {
        // Providers are read in constructor-argument order and queried fresh on every call, so
        // this factory caches nothing between calls.
        final UserPreferences userPreferences = (UserPreferences) userPreferencesProvider.get();
        final Single okHttpClient = (Single) okHttpClientProvider.get();
        final RequestFactory requestFactory = (RequestFactory) requestFactoryProvider.get();
        final Application application = (Application) applicationProvider.get();
        final Logger logger = (Logger) loggerProvider.get();

        return new SuggestionSourceFactory(userPreferences, okHttpClient, requestFactory, application,
                logger);
    }

    /**
     * Each Provider is stored without being invoked, so no dependency is created until get() runs.
     */
    public SuggestionSourceFactoryProvider(
            final Provider userPreferencesProvider,
            final Provider okHttpClientProvider,
            final Provider requestFactoryProvider,
            final Provider applicationProvider,
            final Provider loggerProvider) {
        this.userPreferencesProvider = userPreferencesProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.applicationProvider = applicationProvider;
        this.loggerProvider = loggerProvider;
    }
}
