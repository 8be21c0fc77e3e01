/*
 * Keeps the list of downloads in an SQLite table whose url column is UNIQUE, so each address
 * appears once. Adding and listing are deferred in a Completable and a Single and run only when
 * subscribed, on the caller's scheduler. The list returns titles only, in id order.
 */
package com.selnenex.browser.database.downloads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The downloads list, kept in its own SQLite database, one row per address.
 */
public class DownloadsRepository extends SQLiteOpenHelper {
    private static final String TABLE = "download";

    public DownloadsRepository(final Context context) {
        super(context, "downloadManager", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // addDownloadIfNotExists relies on the UNIQUE constraint on url to skip repeats.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL UNIQUE, "
                + "title TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    /**
     * Adds the download unless its address is already listed.
     */
    public Completable addDownloadIfNotExists(final String url, final String title) {
        return Completable.fromAction(() -> {
            final ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("title", title);
            // CONFLICT_IGNORE turns a second add of the same address into a no-op that keeps the
            // first title. Adding U with title "a" and then U with "b" leaves "a" listed.
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        });
    }

    /**
     * The listed downloads' file names, in the order they were added.
     */
    public Single<List<String>> getAllDownloads() {
        return Single.fromCallable(() -> {
            final List<String> titles = new ArrayList<>();
            // Ordering by the INTEGER PRIMARY KEY id follows insertion order, since each new row
            // gets a higher id and nothing in this class deletes rows.
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"title"}, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    titles.add(cursor.getString(0));
                }
            }
            return titles;
        });
    }
}
