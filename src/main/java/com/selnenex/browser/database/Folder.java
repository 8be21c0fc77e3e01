package com.selnenex.browser.database;

/**
 * A bookmark folder, known by its name; the root folder has the empty name.
 */
public final class Folder {
    public static final Folder ROOT = new Folder("");

    public final String title;

    public Folder(final String title) {
        this.title = title;
    }
}
