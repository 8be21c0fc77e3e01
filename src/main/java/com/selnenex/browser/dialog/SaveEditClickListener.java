/*
 * Builds the replacement history item from the edit dialog's three text fields, keeping the old
 * item's last visit time, and hands old and new items to the presenter's repository. The edit runs
 * on the database scheduler and its outcome is delivered on the main scheduler to a
 * HandleHistoryChangeAction bound to the consumer's history view.
 */
package com.selnenex.browser.dialog;

import android.content.DialogInterface;

import com.selnenex.browser.database.HistoryItem;

/**
 * Saves the edit dialog's title, address and folder over the edited item, then tells the UI
 * that history changed.
 */
final class SaveEditClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds the dialog's state: the edited item, the input fields, the presenter and the history
     * view.
     */
    private final FolderListConsumer consumer;

    SaveEditClickListener(final FolderListConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final HistoryItem oldItem = this.consumer.historyItem;
        // The fields are read at click time, and the old item's lastTimeVisited is carried over so
        // an edit does not change its visit time.
        final HistoryItem newItem = new HistoryItem(this.consumer.urlInput.getText().toString(),
                this.consumer.nameInput.getText().toString(), this.consumer.folderInput.getText().toString(),
                oldItem.lastTimeVisited);
        final HandleHistoryChangeAction onSaved = new HandleHistoryChangeAction(this.consumer.historyView);
        DialogBuilder.getRepository(this.consumer.presenter).editHistoryItem(oldItem, newItem)
                .subscribeOn(DialogBuilder.getDatabaseScheduler(this.consumer.presenter))
                .observeOn(DialogBuilder.getMainScheduler(this.consumer.presenter))
                .subscribe(onSaved::invoke);
    }
}
