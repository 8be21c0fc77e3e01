/*
 * Callable that builds one of two OkHttp clients, each with a disk cache under the application's
 * cache directory, chosen by the kind passed to the constructor. Each client gets a size-limited
 * Cache and a network interceptor that is given a lifetime in seconds.
 */
package com.selnenex.browser.cache;

import android.app.Application;

import com.selnenex.browser.utils.CacheSize;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class CacheLoader implements Callable {
    /**
     * 0 selects the hosts client and 1 the suggestions client; context must be an Application, or
     * call() fails on the cast.
     */
    public final int kind;
    public final Object context;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // One year is 31,536,000 seconds, passed to the hosts interceptor; its cache
                // directory is hosts_cache, sized by CacheSize.megabytes(5).
                final long seconds = TimeUnit.DAYS.toSeconds(365L);
                final Interceptor.Companion INSTANCE = Interceptor.Companion;
                final HostsCacheInterceptor interceptor = new HostsCacheInterceptor(seconds);
                final File file = new File(((Application) context).getCacheDir(), "hosts_cache");
                final OkHttpClient.Builder v0 = new OkHttpClient.Builder();
                v0.cache(new Cache(file, CacheSize.megabytes(5L)));
                v0.addNetworkInterceptor(interceptor);
                return v0.build();
            case 1:
                // One day is 86,400 seconds for suggestions, with a cache in suggestion_responses
                // sized by CacheSize.megabytes(1).
                final long seconds2 = TimeUnit.DAYS.toSeconds(1L);
                final Interceptor.Companion INSTANCE2 = Interceptor.Companion;
                final SuggestionsCacheInterceptor suggestionsInterceptor = new SuggestionsCacheInterceptor(seconds2);
                final File suggestionsDir = new File(((Application) context).getCacheDir(), "suggestion_responses");
                final OkHttpClient.Builder v = new OkHttpClient.Builder();
                v.cache(new Cache(suggestionsDir, CacheSize.megabytes(1L)));
                v.addNetworkInterceptor(suggestionsInterceptor);
                return v.build();
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public CacheLoader(final int kind, final Object context) {
        this.kind = kind;
        this.context = context;
    }
}
