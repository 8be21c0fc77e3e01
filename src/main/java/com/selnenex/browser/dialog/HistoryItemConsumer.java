/*
 * Receives a loaded history item and opens the edit dialog for it through the presenter, using the
 * activity and view captured at construction. Each call to accept opens its own dialog, so an item
 * emitted twice gives two dialogs.
 */
package com.selnenex.browser.dialog;

import android.app.Activity;

import com.selnenex.browser.controller.UIController;
import com.selnenex.browser.database.HistoryItem;

import io.reactivex.functions.Consumer;

final class HistoryItemConsumer implements Consumer<HistoryItem> {
        final DialogBuilder presenter;
        final Activity activity;
        final UIController historyView;

        @Override
        public void accept(HistoryItem historyItem) {
            presenter.showEditDialog(activity, historyView, historyItem);
        }

        HistoryItemConsumer(DialogBuilder presenter, Activity activity, UIController historyView) {
            this.presenter = presenter;
            this.activity = activity;
            this.historyView = historyView;
        }
    }
