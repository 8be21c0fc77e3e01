package com.selnenex.browser.database.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnenex.browser.database.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The browsing history, kept in its own SQLite database, one row per address.
 */
public class HistoryRepository extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    private static final String[] COLUMNS = {"url", "title", "folder", "time"};

    public HistoryRepository(final Context context) {
        super(context, "historyManager", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL UNIQUE, "
                + "title TEXT NOT NULL, folder TEXT NOT NULL DEFAULT '', time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    /**
     * Records a visit: a known address gets the new title and time, a new one is added.
     */
    public Completable addHistoryEntry(final String url, final String title) {
        return Completable.fromAction(() -> {
            final ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("time", System.currentTimeMillis());
            final SQLiteDatabase db = getWritableDatabase();
            if (db.update(TABLE, values, "url = ?", new String[] {url}) == 0) {
                values.put("url", url);
                db.insert(TABLE, null, values);
            }
        });
    }

    /**
     * Deletes the item's address from history; true when a row was deleted.
     */
    public Single<Boolean> deleteHistoryItem(final HistoryItem item) {
        return Single.fromCallable(
                () -> getWritableDatabase().delete(TABLE, "url = ?", new String[] {item.url}) > 0);
    }

    /**
     * Deletes the whole history.
     */
    public Completable deleteHistory() {
        return Completable.fromAction(() -> getWritableDatabase().delete(TABLE, null, null));
    }

    /**
     * Replaces the old item's address, title and folder with the new item's; another row that
     * already had the new address gives way to the edited one.
     */
    public Completable editHistoryItem(final HistoryItem oldItem, final HistoryItem newItem) {
        return Completable.fromAction(() -> {
            final ContentValues values = new ContentValues();
            values.put("url", newItem.url);
            values.put("title", newItem.title);
            values.put("folder", newItem.folder);
            getWritableDatabase().updateWithOnConflict(TABLE, values, "url = ?", new String[] {oldItem.url},
                    SQLiteDatabase.CONFLICT_REPLACE);
        });
    }

    /**
     * Up to 5 items whose title or address contains the query, latest visit first.
     */
    public Single<List<HistoryItem>> findHistoryItemsContaining(final String query) {
        final String like = "%" + query + "%";
        return Single.fromCallable(() -> query("title LIKE ? OR url LIKE ?", new String[] {like, like}, "5"));
    }

    /**
     * The 100 latest visited items, latest first.
     */
    public Single<List<HistoryItem>> lastHundredVisitedHistoryItems() {
        return Single.fromCallable(() -> query(null, null, "100"));
    }

    private List<HistoryItem> query(final String selection, final String[] args, final String limit) {
        final List<HistoryItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null,
                "time DESC", limit)) {
            while (cursor.moveToNext()) {
                items.add(new HistoryItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3)));
            }
        }
        return items;
    }
}
