/*
 * Loads bundled default bookmarks and hands them to the app's bookmark repository, packaged as an
 * RxJava Function whose Long input is only null-checked. apply reads the raw bookmarks resource
 * one line at a time and parses each line as a JSON object with url, title, order and folder
 * fields into a BookmarkEntry. It then passes the whole list to addBookmarkList and returns
 * whatever that call yields. Parsing finishes before the repository is touched, so the repository
 * receives one batch.
 */
package com.selnenex.browser;

import android.content.Context;

import com.selnenex.browser.database.BookmarkEntry;
import com.selnenex.browser.database.bookmark.BookmarkRepository;
import com.selnenex.browser.utils.AppHelpers;
import com.selnenex.browser.utils.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class BookmarkImporter implements io.reactivex.functions.Function {
    final BrowserApp app;

    BookmarkImporter(final BrowserApp app) {
        this.app = app;
    }

    @Override
    public final Object apply(final Object n) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Long)n, "it");
        final List<BookmarkEntry> bookmarks = new ArrayList<>();

        final Context context = this.app;
        BufferedReader bufferedReader = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource(R.raw.bookmarks);
            final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            // A line that is not valid JSON or lacks a field is skipped by the inner catch, and
            // later lines still load. For example, a line without "order" fails at getInt, so
            // nothing is added for it.
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                try {
                    final JSONObject jsonObject = new JSONObject(line);
                    final String folder = jsonObject.getString("folder");
                    bookmarks.add(new BookmarkEntry(jsonObject.getString("url"), jsonObject.getString("title"), jsonObject.getInt("order"), AppHelpers.asFolder(folder)));
                }
                catch (JSONException err) {
                }
            }
        }
        catch (IOException ex) {}
        finally {
            // A read error ends the loop but keeps the entries parsed so far; the reader is closed
            // first and then the stream.
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputStream);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bookmarks, "BookmarkExporter.importB\u2026omAssets(this@BrowserApp)");

        // bookmarkModel must be set before apply runs; when it is null the call throws an
        // uninitialized-property exception instead of returning.
        final BookmarkRepository bookmarkModel = this.app.bookmarkModel;
        if (bookmarkModel != null) {
            return bookmarkModel.addBookmarkList(bookmarks);
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("bookmarkModel");
        throw null;
    }
}
