package com.selnenex.browser.download;

/**
 * Helper class to track download progress.
 */

class ResponseProgressState {

    final FileDownloader owner;

    boolean started;

    int percent, lastPercent;

    ResponseProgressState(FileDownloader owner) {
        this.owner = owner;
        started = true;
        percent = 0;
        lastPercent = -1;
    }

}
