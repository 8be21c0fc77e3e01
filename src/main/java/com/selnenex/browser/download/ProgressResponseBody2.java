/*
 * Wraps a response body so that reading it goes through ProgressSource2, which updates the shared
 * ResponseProgressState; content type and length pass through unchanged.
 */
package com.selnenex.browser.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

class ProgressResponseBody2 extends ResponseBody {

    final ResponseBody body;
    final ResponseProgressState download;
    private BufferedSource bufferedSource;

    ProgressResponseBody2(ResponseBody body, ResponseProgressState download) {
        this.body = body;
        this.download = download;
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
        // The counting source is built once and cached, so repeated calls share one buffer and one
        // byte count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ProgressSource2(this, body.source()));
        }
        return bufferedSource;
    }
}
