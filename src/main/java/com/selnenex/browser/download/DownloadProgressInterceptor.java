/*
 * An OkHttp interceptor that lets the request proceed and then replaces the response's body with a
 * ProgressResponseBody sharing this interceptor's progress state. Every later read of the body
 * therefore updates that state.
 */
package com.selnenex.browser.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Class that implements Interceptor used for update download progress.
 */

public final class DownloadProgressInterceptor implements Interceptor {

    public final DownloadProgressState progressState;

    public DownloadProgressInterceptor(DownloadProgressState progressState) {
        this.progressState = progressState;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Response.Builder builder = originalResponse.newBuilder();
        return builder.body(new ProgressResponseBody(originalResponse.body(), progressState)).build();
    }
}
