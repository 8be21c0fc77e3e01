package com.selnenex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.selnenex.browser.R;
import com.selnenex.browser.controller.UIController;
import com.selnenex.browser.database.BookmarkEntry;
import com.selnenex.browser.database.Folder;
import com.selnenex.browser.database.HistoryItem;
import com.selnenex.browser.database.bookmark.BookmarkRepository;
import com.selnenex.browser.database.history.HistoryRepository;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryDialogTest {
    private Activity activity;
    private HistoryRepository history;
    private BookmarkRepository bookmarks;
    private DialogBuilder builder;
    private HistoryItem deleted;
    private boolean changed;

    private final UIController ui = new UIController() {
        @Override
        public void handleItemDeleted(final HistoryItem item) {
            deleted = item;
        }

        @Override
        public void handleDownloadDeleted() {
        }

        @Override
        public void handleHistoryChange() {
            changed = true;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        history = new HistoryRepository(activity);
        bookmarks = new BookmarkRepository(activity);
        // Both schedulers are trampoline, so subscribing and observing happen at once on the
        // current thread.
        builder = new DialogBuilder(history, bookmarks, Schedulers.trampoline(), Schedulers.trampoline());
        history.addHistoryEntry("http://127.0.0.1/a", "A").blockingAwait();
    }

    private HistoryItem openMenuAndClick(final int index) {
        // Looks the row up fresh, opens its menu and clicks the given entry; idling then runs
        // whatever the click posted.
        final HistoryItem item = history.findHistoryItemsContaining("/a").blockingGet().get(0);
        builder.showHistoryItemDialog(activity, ui, item);
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
        return item;
    }

    @Test
    public void deleteRemovesTheItemAndTellsTheUiOnlyWhenSomethingWasDeleted() {
        // Entry 1 deletes the row and reports the same item to the UI.
        final HistoryItem item = openMenuAndClick(1);
        assertEquals(item, deleted);
        assertTrue(history.lastHundredVisitedHistoryItems().blockingGet().isEmpty());

        // A second delete of a row already gone leaves the UI untold.
        deleted = null;
        builder.showHistoryItemDialog(activity, ui, item);
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertNull(deleted);
    }

    @Test
    public void editSavesTitleUrlAndFolderWithTheFoldersOffered() {
        // One bookmark in Work and one in the root folder; only Work is offered as a folder below.
        bookmarks.addBookmarkList(Arrays.asList(new BookmarkEntry("http://127.0.0.1/w", "W", 0, new Folder("Work")),
                new BookmarkEntry("http://127.0.0.1/r", "R", 1, Folder.ROOT))).blockingAwait();
        // the new address is already in history: its old row gives way
        history.addHistoryEntry("http://127.0.0.1/b", "Old").blockingAwait();
        // Entry 0 opens the edit dialog.
        openMenuAndClick(0);

        final AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        final AutoCompleteTextView folder = edit.findViewById(R.id.historyFolder);
        assertEquals(1, folder.getAdapter().getCount());
        assertEquals("Work", folder.getAdapter().getItem(0));
        ((EditText) edit.findViewById(R.id.historyTitle)).setText("B");
        ((EditText) edit.findViewById(R.id.historyUrl)).setText("http://127.0.0.1/b");
        folder.setText("Work");
        // Saving to /b replaces the old /b row: one item remains, with the new title and folder,
        // and handleHistoryChange has run.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(changed);
        final List<HistoryItem> items = history.lastHundredVisitedHistoryItems().blockingGet();
        assertEquals(1, items.size());
        assertEquals("http://127.0.0.1/b", items.get(0).url);
        assertEquals("B", items.get(0).title);
        assertEquals("Work", items.get(0).folder);
    }
}
