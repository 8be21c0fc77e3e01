package com.selnenex.browser.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Class that implements Interceptor object used for update download progress.
 */

public final class ResponseProgressInterceptor implements Interceptor {
    public final ResponseProgressState progressState;

    public ResponseProgressInterceptor(ResponseProgressState progressState) {
        this.progressState = progressState;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ResponseProgressState progressState = this.progressState;
        Response originalResponse = chain.proceed(chain.request());
        Response.Builder builder = originalResponse.newBuilder();
        // wrap the body so that reads update the progress state
        builder.body(new ProgressResponseBody2(originalResponse.body(), progressState));
        // build and return the object
        return builder.build();
    }
}
