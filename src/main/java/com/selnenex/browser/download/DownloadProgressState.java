/*
 * Holds the mutable progress of one download, which the body source reads and writes as bytes
 * arrive.
 */
package com.selnenex.browser.download;

import android.app.Activity;

/**
 * Helper class to track download progress.
 */

class DownloadProgressState {
    final DownloadHandler manager;
    final Activity activity;
    boolean started;
    int percent;
    int lastPercent;

    DownloadProgressState(DownloadHandler manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
        started = true;
        percent = 0;
        // A computed percent is never -1, so the first one, even 0, counts as changed.
        lastPercent = -1;
    }
}
