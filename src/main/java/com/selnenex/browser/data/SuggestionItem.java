package com.selnenex.browser.data;

/**
 * One row of the address bar's suggestions: a bookmark, a history entry or a search suggestion.
 */
public final class SuggestionItem {

    public static final int BOOKMARK = 0;
    public static final int HISTORY = 1;
    public static final int SEARCH = 2;

    private final String title;
    private final String url;
    private final int kind;

    public SuggestionItem(final String title, final String url, final int kind) {
        this.title = title;
        this.url = url;
        this.kind = kind;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getKind() {
        return kind;
    }

    /**
     * The text put in the address bar when the row is chosen: the address, or the suggested words.
     */
    public String getText() {
        return url;
    }
}
