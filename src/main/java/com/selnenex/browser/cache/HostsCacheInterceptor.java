package com.selnenex.browser.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that makes every hosts answer cacheable for the given number of
 * seconds, whatever the server's own Cache-Control says.
 */
public final class HostsCacheInterceptor implements Interceptor {
    private final long maxAgeSeconds;

    public HostsCacheInterceptor(final long maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        return chain.proceed(chain.request()).newBuilder()
                .header("Cache-Control", "max-age=" + maxAgeSeconds)
                .build();
    }
}
