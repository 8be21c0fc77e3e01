package com.selnenex.browser.download;

import h.j1;
import h.u0;

import i.z;

/**
 * Passes type and length through from the wrapped body, but routes reads through ProgressSource2.
 */
class ProgressResponseBody2 extends j1 {

    final j1 body;
    final ResponseProgressState download;
    private i.k bufferedSource;

    ProgressResponseBody2(j1 body, ResponseProgressState download) {
        this.body = body;
        this.download = download;
    }

    @Override
    public u0 q() {
        return body.q();
    }

    @Override
    public long b() {
        return body.b();
    }

    @Override
    public i.k v() {
        // Built once and cached, so repeated calls share one buffered source and one byte count.
        if (bufferedSource == null) {
            bufferedSource = new z(new ProgressSource2(this, body.v()));
        }
        return bufferedSource;
    }
}
