package com.selnenex.browser.database;

/**
 * A bookmark: its address, title, position in its folder, and the folder.
 */
public final class BookmarkEntry {
    public final String url;
    public final String title;
    public final int order;
    public final Folder folder;

    public BookmarkEntry(final String url, final String title, final int order, final Folder folder) {
        this.url = url;
        this.title = title;
        this.order = order;
        this.folder = folder;
    }
}
