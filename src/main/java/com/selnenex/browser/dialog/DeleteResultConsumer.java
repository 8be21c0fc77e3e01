/*
 * Receives the outcome of a history-item delete and, only when it is true, passes the deleted item
 * to the view held by the originating action.
 */
package com.selnenex.browser.dialog;

import io.reactivex.functions.Consumer;

final class DeleteResultConsumer implements Consumer<Boolean> {

        final DeleteHistoryItemAction action;

        @Override
        public void accept(Boolean success) {
            if (success) {
                action.historyView.handleItemDeleted(action.historyItem);
            }
        }

        DeleteResultConsumer(DeleteHistoryItemAction action) {
            this.action = action;
        }
    }
