package com.selnenex.browser.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.selnenex.browser.R;
import com.selnenex.browser.controller.UIController;
import com.selnenex.browser.database.HistoryItem;
import com.selnenex.browser.database.bookmark.BookmarkRepository;
import com.selnenex.browser.database.history.HistoryRepository;

import io.reactivex.Scheduler;
import io.reactivex.Single;

/**
 * Shows the dialogs for a history item: its menu (edit, delete) and the edit dialog. The
 * database work runs on the database scheduler and the results come back on the main one.
 */
public final class DialogBuilder {
    private final HistoryRepository repository;
    private final BookmarkRepository bookmarkRepository;
    private final Scheduler databaseScheduler;
    private final Scheduler mainScheduler;

    public DialogBuilder(final HistoryRepository repository, final BookmarkRepository bookmarkRepository,
            final Scheduler databaseScheduler, final Scheduler mainScheduler) {
        this.repository = repository;
        this.bookmarkRepository = bookmarkRepository;
        this.databaseScheduler = databaseScheduler;
        this.mainScheduler = mainScheduler;
    }

    static HistoryRepository getRepository(final DialogBuilder builder) {
        return builder.repository;
    }

    static Scheduler getDatabaseScheduler(final DialogBuilder builder) {
        return builder.databaseScheduler;
    }

    static Scheduler getMainScheduler(final DialogBuilder builder) {
        return builder.mainScheduler;
    }

    /**
     * The menu for a long-pressed history item: edit opens the edit dialog, delete removes the
     * item and tells the UI through handleItemDeleted.
     */
    public void showHistoryItemDialog(final Activity activity, final UIController uiController,
            final HistoryItem item) {
        final String[] labels = {activity.getString(R.string.action_edit),
                activity.getString(R.string.action_delete)};
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(item.title)
                .setItems(labels, (d, which) -> {
                    if (which == 0) {
                        Single.just(item).subscribe(new HistoryItemConsumer(this, activity, uiController));
                    } else {
                        new DeleteHistoryItemAction(this, item, uiController).invoke();
                    }
                })
                .show();
        DialogUtils.setDialogSize(activity, dialog);
    }

    /**
     * The edit dialog: title, address and folder, with the bookmark folders offered for the
     * folder. Saving stores the three and tells the UI through handleHistoryChange.
     */
    public void showEditDialog(final Activity activity, final UIController uiController,
            final HistoryItem item) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.action_edit);
        final View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_history, null);
        final EditText nameInput = layout.findViewById(R.id.historyTitle);
        final EditText urlInput = layout.findViewById(R.id.historyUrl);
        final AutoCompleteTextView folderInput = layout.findViewById(R.id.historyFolder);
        nameInput.setText(item.title);
        urlInput.setText(item.url);
        folderInput.setText(item.folder);
        this.bookmarkRepository.getFolderNames()
                .subscribeOn(this.databaseScheduler)
                .observeOn(this.mainScheduler)
                .subscribe(new FolderListConsumer(this, activity, folderInput, dialog, layout, nameInput,
                        urlInput, item, uiController));
    }
}
