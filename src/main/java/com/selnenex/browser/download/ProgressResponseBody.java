/*
 * Passes content type and length through from the wrapped body, but serves its bytes through a
 * ProgressSource that sees this object's progress state and wrapped body.
 */
package com.selnenex.browser.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * A body that intercepts all reads to update the progress state.
 */

class ProgressResponseBody extends ResponseBody {

    final ResponseBody body;

    final DownloadProgressState progressState;

    private BufferedSource bufferedSource;

    ProgressResponseBody(ResponseBody responseBody, DownloadProgressState progressState) {
        this.body = responseBody;
        this.progressState = progressState;

    }

    @Override
    public MediaType contentType() {
        return body.contentType();

    }

    @Override
    public long contentLength() {
        return body.contentLength();

    }

    @Override
    public BufferedSource source() {
        // The buffered source is built once and reused, because a new one per call would wrap the
        // underlying source again and lose bytes already buffered.
        if (bufferedSource==null) {
            Source source = body.source();


            bufferedSource = Okio.buffer(new ProgressSource(this, source));
        }
        return bufferedSource;
    }
}
