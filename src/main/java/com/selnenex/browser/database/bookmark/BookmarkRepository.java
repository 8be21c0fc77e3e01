/*
 * Stores bookmarks in one SQLite table through SQLiteOpenHelper, which creates the table the first
 * time the file is opened. Inserts and queries are wrapped in RxJava Completable and Single, which
 * touch the database only when subscribed, on whatever scheduler the caller picks. count alone
 * runs at once on the calling thread. Folders are stored by name, with the root as the empty
 * string, which getFolderNames filters out.
 */
package com.selnenex.browser.database.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnenex.browser.database.BookmarkEntry;
import com.selnenex.browser.utils.AppHelpers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The bookmarks, kept in their own SQLite database.
 */
public class BookmarkRepository extends SQLiteOpenHelper {
    private static final String TABLE = "bookmark";

    public BookmarkRepository(final Context context) {
        // Version 1 of the "bookmarkManager" file. onUpgrade has no body, so raising this number
        // leaves the existing table as it is.
        super(context, "bookmarkManager", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT NOT NULL, "
                + "title TEXT NOT NULL, folder TEXT NOT NULL, position INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    /**
     * The number of bookmarks.
     */
    public long count() {
        // Runs synchronously and may open the database, so it blocks whatever thread calls it.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * Adds all the given bookmarks in one transaction.
     */
    public Completable addBookmarkList(final List<BookmarkEntry> entries) {
        return Completable.fromAction(() -> {
            final SQLiteDatabase db = getWritableDatabase();
            // One transaction makes the batch all-or-nothing: if an insert throws, endTransaction
            // without setTransactionSuccessful rolls back every row. An empty list commits
            // nothing.
            db.beginTransaction();
            try {
                for (BookmarkEntry entry : entries) {
                    final ContentValues values = new ContentValues();
                    values.put("url", entry.url);
                    values.put("title", entry.title);
                    // The folder is stored by its name, so an entry's folder must not be null or
                    // this line throws.
                    values.put("folder", entry.folder.title);
                    values.put("position", entry.order);
                    db.insert(TABLE, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        });
    }

    /**
     * Up to 5 bookmarks whose title or address contains the query, in folder order.
     */
    public Single<List<BookmarkEntry>> findBookmarksForQuery(final String query) {
        return Single.fromCallable(() -> {
            // The query goes into the pattern as is, so % and _ typed by the user act as
            // wildcards; for "news" the pattern is %news%.
            final String like = "%" + query + "%";
            final List<BookmarkEntry> entries = new ArrayList<>();
            // Rows are sorted by position ascending and capped by the limit "5". Position alone
            // decides the order, so bookmarks from different folders with equal positions come
            // back in no fixed order.
            try (Cursor cursor = getReadableDatabase().query(TABLE,
                    new String[] {"url", "title", "position", "folder"}, "title LIKE ? OR url LIKE ?",
                    new String[] {like, like}, null, null, "position", "5")) {
                while (cursor.moveToNext()) {
                    // Columns are read by index in the projection's order (url, title, position,
                    // folder), and the stored folder name is turned back into a Folder.
                    entries.add(new BookmarkEntry(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
                            AppHelpers.asFolder(cursor.getString(3))));
                }
            }
            return entries;
        });
    }

    /**
     * The names of the folders that hold bookmarks, sorted; the root folder is not listed.
     */
    public Single<List<String>> getFolderNames() {
        return Single.fromCallable(() -> {
            final List<String> names = new ArrayList<>();
            // distinct=true returns each folder name once however many bookmarks it holds. "folder
            // != ''" drops the root, and the rows come back sorted by name.
            try (Cursor cursor = getReadableDatabase().query(true, TABLE, new String[] {"folder"},
                    "folder != ''", null, null, null, "folder", null)) {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
            }
            return names;
        });
    }
}
