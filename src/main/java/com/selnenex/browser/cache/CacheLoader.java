package com.selnenex.browser.cache;

import android.app.Application;

import com.selnenex.browser.utils.CacheSize;

import h.j_2;
import h.s0;
import h.t0;
import h.v0;
import h.x0;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Builds a cached client for the "kind" given: 0 for hosts, 1 for suggestions.
 */
public final class CacheLoader implements Callable {
    public final int kind;
    public final Object context;

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // 365 days is 31,536,000 seconds, used with a 5 MB cache in "hosts_cache".
                final long seconds = TimeUnit.DAYS.toSeconds(365L);
                final s0 INSTANCE = t0.a;
                final HostsCacheInterceptor interceptor = new HostsCacheInterceptor(seconds);
                // The context must be an Application, or the cast throws ClassCastException.
                final File file = new File(((Application) context).getCacheDir(), "hosts_cache");
                final v0 v0 = new v0();
                v0.b(new j_2(file, CacheSize.megabytes(5L)));
                v0.a(interceptor);
                return new x0(v0);
            case 1:
                // 1 day is 86,400 seconds, used with a 1 MB cache in "suggestion_responses".
                final long seconds2 = TimeUnit.DAYS.toSeconds(1L);
                final s0 INSTANCE2 = t0.a;
                final SuggestionsCacheInterceptor suggestionsInterceptor = new SuggestionsCacheInterceptor(seconds2);
                final File suggestionsDir = new File(((Application) context).getCacheDir(), "suggestion_responses");
                final v0 v = new v0();
                v.b(new j_2(suggestionsDir, CacheSize.megabytes(1L)));
                v.a(suggestionsInterceptor);
                return new x0(v);
            default:
                // Any other kind throws NullPointerException.
                throw null;
        }
    }

    public CacheLoader(final int kind, final Object context) {
        this.kind = kind;
        this.context = context;
    }
}
