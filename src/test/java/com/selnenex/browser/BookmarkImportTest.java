/*
 * Checks the bookmark import that reads one JSON object per line from the app's raw resource. On a
 * first start the defaults land in the bookmark model, and a later onCreate adds nothing more.
 * Malformed lines are dropped while valid ones keep their order and folder. Both tests read the
 * model only after the import has finished, either by waiting on the database scheduler or by
 * blocking on the importer's Completable.
 */
package com.selnenex.browser;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.selnenex.browser.database.BookmarkEntry;

import io.reactivex.Completable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkImportTest {

    /** The import runs on the single database thread: waits until it has done what was queued. */
    private static void awaitDatabaseThread(final BrowserApp app) {
        // The scheduler runs one task at a time, so this empty Completable completes only after
        // whatever the import queued ahead of it.
        Completable.complete().subscribeOn(app.appComponent.getDatabaseScheduler()).blockingAwait();
    }

    @Test
    public void firstStartImportsDefaultsAndSecondStartNone() {
        final BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        awaitDatabaseThread(app);
        // Three default bookmarks after the first start; the same count after the second onCreate
        // below shows the import is not repeated.
        assertEquals(3, app.bookmarkModel.count());
        final List<BookmarkEntry> news = app.bookmarkModel.findBookmarksForQuery("Hacker").blockingGet();
        assertEquals("News", news.get(0).folder.title);
        assertEquals(Arrays.asList("News"), app.bookmarkModel.getFolderNames().blockingGet());

        // Calling onCreate again on the same application plays a second start within one process.
        app.onCreate();
        awaitDatabaseThread(app);
        assertEquals(3, app.bookmarkModel.count());
    }

    /** Serves its own text as the raw bookmarks resource. */
    static final class LinesApp extends BrowserApp {
        Resources resources;

        @Override
        public Resources getResources() {
            return resources;
        }
    }

    @Test
    public void malformedLinesAreSkippedAndTheRestKept() {
        final Resources base = RuntimeEnvironment.getApplication().getResources();
        final LinesApp app = new LinesApp();
        // Keeps the real assets, metrics and configuration so that only openRawResource differs;
        // any resource id yields the same four lines.
        app.resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(final int id) {
                // Of the four lines, "not json" cannot be parsed and the X line has no order
                // field; only A and B are expected to be stored.
                return new ByteArrayInputStream(("{\"url\":\"http://127.0.0.1/a\",\"title\":\"A\",\"order\":0,\"folder\":\"\"}\n"
                        + "not json\n"
                        + "{\"url\":\"http://127.0.0.1/x\",\"title\":\"X\",\"folder\":\"\"}\n"
                        + "{\"url\":\"http://127.0.0.1/b\",\"title\":\"B\",\"order\":1,\"folder\":\"F\"}\n").getBytes());
            }
        };
        // Shares the real application's model so the query below sees what this importer wrote.
        app.bookmarkModel = ((BrowserApp) RuntimeEnvironment.getApplication()).bookmarkModel;
        ((Completable) new BookmarkImporter(app).apply(0L)).blockingAwait();

        final List<BookmarkEntry> found = app.bookmarkModel.findBookmarksForQuery("127.0.0.1").blockingGet();
        // Two results in order: A with an empty folder, then B in folder F.
        assertEquals(2, found.size());
        assertEquals("http://127.0.0.1/a", found.get(0).url);
        assertEquals("F", found.get(1).folder.title);
    }
}
