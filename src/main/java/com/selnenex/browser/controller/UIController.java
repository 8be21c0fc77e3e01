package com.selnenex.browser.controller;

import com.selnenex.browser.database.HistoryItem;

/**
 * What the history and download dialogs tell the browser window after a change.
 */
public interface UIController {

    void handleItemDeleted(HistoryItem item);

    void handleDownloadDeleted();

    void handleHistoryChange();
}
