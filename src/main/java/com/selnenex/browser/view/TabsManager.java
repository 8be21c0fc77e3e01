/*
 * Keeps the window's tabs in opening order and treats the newest as current; closeAll destroys
 * every WebView and empties the list.
 */
package com.selnenex.browser.view;

import com.selnenex.browser.browser.activity.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The window's open tabs; the last one opened is the current one.
 */
public final class TabsManager {

    private final List<TabView> tabs = new ArrayList<>();

    public TabView newTab(final BrowserActivity activity) {
        final TabView tab = new TabView(activity);
        tabs.add(tab);
        return tab;
    }

    public TabView getCurrentTab() {
        // Null when no tab is open, such as after closeAll.
        return tabs.isEmpty() ? null : tabs.get(tabs.size() - 1);
    }

    public void closeAll() {
        for (final TabView tab : tabs) {
            tab.getWebView().destroy();
        }
        tabs.clear();
    }
}
