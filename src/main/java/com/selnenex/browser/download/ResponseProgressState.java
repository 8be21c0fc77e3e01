/*
 * Holds the progress of one download run by a FileDownloader. firstUpdate starts true, and
 * lastProgress starts at -1, below any percentage.
 */
package com.selnenex.browser.download;

/**
 * Helper class to track download progress.
 */

class ResponseProgressState {

    final FileDownloader downloader;

    boolean firstUpdate;

    int progress, lastProgress;

    ResponseProgressState(FileDownloader downloader) {
        this.downloader = downloader;
        firstUpdate = true;
        progress = 0;
        lastProgress = -1;
    }

}
