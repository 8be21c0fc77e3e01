/*
 * Finishes the edit dialog for a history item once the list of folder names arrives. The names
 * become drop-down suggestions for the folder field, and the prepared view is set on the builder.
 * A save button is then added whose listener is given this consumer, and the dialog is shown and
 * sized. Nothing is shown before accept runs, so every dialog setting other than the view and save
 * button must already be on the builder.
 */
package com.selnenex.browser.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.selnenex.browser.R;
import com.selnenex.browser.controller.UIController;
import com.selnenex.browser.database.HistoryItem;

import java.util.List;

import io.reactivex.functions.Consumer;

    final class FolderListConsumer implements Consumer<List<String>> {
        final DialogBuilder presenter;
        final Activity activity;

        final AutoCompleteTextView folderInput;

        final android.app.AlertDialog.Builder dialog;

        final View anchorView;

        final EditText nameInput;

        final EditText urlInput;

        /**
         * nameInput, urlInput, historyItem and historyView are not read in this class; they reach
         * the save listener only through this object.
         */
        final HistoryItem historyItem;

        final UIController historyView;

        @Override
        public void accept(List<String> tagList) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                    android.R.layout.simple_dropdown_item_1line, tagList);
            AutoCompleteTextView folderInput = this.folderInput;
            // A threshold of 1 opens the suggestions after the first typed character, instead of
            // the default two.
            folderInput.setThreshold(1);
            this.folderInput.setAdapter(adapter);

            dialog.setView(anchorView);
            dialog.setPositiveButton(activity.getString(R.string.action_save), new SaveEditClickListener(this));
            // show() both creates and displays the dialog, and the returned instance is the one
            // that gets sized.
            android.app.AlertDialog shownDialog = dialog.show();
            // shows the dialog and applies the dialog size to it
            DialogChecks.checkAndSize(dialog, "context", shownDialog, "it", shownDialog,
                    shownDialog, "show().also { BrowserDia\u2026DialogSize(context, it) }");
        }

        FolderListConsumer(DialogBuilder presenter, Activity activity, AutoCompleteTextView folderInput, android.app.AlertDialog.Builder dialog, View anchorView, EditText nameInput, EditText urlInput, HistoryItem historyItem, UIController historyView) {
            this.presenter = presenter;
            this.activity = activity;
            this.folderInput = folderInput;
            this.dialog = dialog;
            this.anchorView = anchorView;
            this.nameInput = nameInput;
            this.urlInput = urlInput;
            this.historyItem = historyItem;
            this.historyView = historyView;
        }
    }
