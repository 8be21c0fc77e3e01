package com.selnenex.browser.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that makes every answer cacheable for the given number of seconds,
 * whatever the server's own Cache-Control says.
 */
abstract class MaxAgeInterceptor implements Interceptor {
    private final long maxAgeSeconds;

    MaxAgeInterceptor(final long maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        return chain.proceed(chain.request()).newBuilder()
                .header("Cache-Control", "max-age=" + maxAgeSeconds)
                .build();
    }
}
