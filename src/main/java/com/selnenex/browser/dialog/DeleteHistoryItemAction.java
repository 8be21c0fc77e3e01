/*
 * Deletes one history item when invoked. The repository call runs on the database scheduler, and
 * its Boolean result comes back on the main scheduler to a DeleteResultConsumer. That consumer
 * reads this action's historyItem and historyView fields to tell the view about the deletion.
 */
package com.selnenex.browser.dialog;

import com.selnenex.browser.controller.UIController;
import com.selnenex.browser.database.HistoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DeleteHistoryItemAction extends Lambda<Unit>
        implements Function0<Unit> {

        final DialogBuilder presenter;
        final HistoryItem historyItem;
        final UIController historyView;

        @Override
        public Unit invoke() {
            DialogBuilder.getRepository(presenter).deleteHistoryItem(historyItem)
                    .subscribeOn(DialogBuilder.getDatabaseScheduler(presenter))
                    .observeOn(DialogBuilder.getMainScheduler(presenter))
                    .subscribe(new DeleteResultConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
            return Unit.INSTANCE;
        }

        DeleteHistoryItemAction(DialogBuilder presenter, HistoryItem historyItem, UIController historyView) {
            // The argument is the lambda's arity: invoke takes no arguments.
            super(0);
            this.presenter = presenter;
            this.historyItem = historyItem;
            this.historyView = historyView;
        }
    }
