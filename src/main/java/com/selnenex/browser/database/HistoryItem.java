package com.selnenex.browser.database;

/**
 * A visited page as the history list shows it: address, title, the folder it is filed under
 * (empty for none), and the time of the last visit in milliseconds.
 */
public final class HistoryItem {
    public final String url;
    public final String title;
    public final String folder;
    public final long lastTimeVisited;

    public HistoryItem(final String url, final String title, final String folder, final long lastTimeVisited) {
        this.url = url;
        this.title = title;
        this.folder = folder;
        this.lastTimeVisited = lastTimeVisited;
    }
}
