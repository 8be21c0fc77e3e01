/*
 * Tests search suggestions against a local HttpServer that counts requests, logs their query
 * strings and passes each exchange to SuggestionsHandler. The "suggestionsAddress" setting points
 * the app at that server. type() sets the text of an AutoCompleteTextView and polls its adapter
 * for the rows. web() picks an engine through "suggestionChoice" and calls the request factory
 * directly. The tests cover merged bookmark, history and engine rows, blank and no-engine queries,
 * each engine's answer format, the response cache and the search URL chosen by the "search"
 * setting.
 */
package com.selnenex.browser.suggestions;

import android.content.Context;
import android.content.SharedPreferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.selnenex.browser.BrowserApp;
import com.selnenex.browser.MainActivity;
import com.selnenex.browser.R;
import com.selnenex.browser.data.SuggestionItem;
import com.selnenex.browser.database.BookmarkEntry;
import com.selnenex.browser.database.Folder;
import com.selnenex.standin.SuggestionsHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    /**
     * Updated on the server's handler threads, hence the atomic counter and synchronized list.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private BrowserApp app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        final SuggestionsHandler handler = new SuggestionsHandler();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            queries.add(exchange.getRequestURI().getQuery());
            handler.handle(exchange);
        });
        server.start();
        app = (BrowserApp) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the address is stored before any suggestion request
        // reads it.
        prefs.edit().putString("suggestionsAddress", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Types the text and waits until the rows hold what was expected. */
    private List<String> type(final AutoCompleteTextView bar, final String text, final int rows)
            throws Exception {
        bar.setText(text);
        final ListAdapter adapter = bar.getAdapter();
        // After ten seconds it returns whatever rows exist, so a failing assertion shows what did
        // arrive.
        final long end = System.currentTimeMillis() + 10000;
        while (adapter.getCount() < rows && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        final List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            final SuggestionItem item = (SuggestionItem) adapter.getItem(i);
            // Each row is rendered as "kind:title:text"; the tests expect kind 0 for bookmarks, 1
            // for history and 2 for engine rows.
            shown.add(item.getKind() + ":" + item.getTitle() + ":" + item.getText());
        }
        return shown;
    }

    private List<String> web(final int choice, final String query) {
        prefs.edit().putInt("suggestionChoice", choice).commit();
        final List<String> words = new ArrayList<>();
        // blockingGet waits for the engine's answer to be fetched and parsed.
        for (SuggestionItem item : app.appComponent.getSuggestionSourceFactory().getRequestFactory()
                .resultsForSearch(query).blockingGet()) {
            words.add(item.getText());
        }
        return words;
    }

    @Test
    public void typingShowsBookmarksHistoryAndEngineSuggestions() throws Exception {
        app.appComponent.getBookmarkRepository().addBookmarkList(Collections.singletonList(
                new BookmarkEntry("http://127.0.0.1/zqx-b", "zqx bookmark", 0, Folder.ROOT))).blockingAwait();
        app.appComponent.getHistoryRepository().addHistoryEntry("http://127.0.0.1/zqx-h", "zqx history")
                .blockingAwait();
        prefs.edit().putInt("suggestionChoice", 0).commit();

        // The query is padded with spaces, yet all three sources still match "zqx" and come back
        // in bookmark, history, engine order.
        assertEquals(Arrays.asList("0:zqx bookmark:http://127.0.0.1/zqx-b",
                "1:zqx history:http://127.0.0.1/zqx-h", "2:zqx one:zqx one", "2:zqx two:zqx two"),
                type(Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.search),
                        " zqx ", 4));
    }

    @Test
    public void noneAndBlankQueriesAskNoEngine() throws Exception {
        app.appComponent.getHistoryRepository().addHistoryEntry("http://127.0.0.1/zqy", "zqy page")
                .blockingAwait();
        // With choice 4 the history row still appears, but no engine is asked.
        prefs.edit().putInt("suggestionChoice", 4).commit();
        final AutoCompleteTextView bar = new AutoCompleteTextView(app);
        final SuggestionsAdapter adapter = new SuggestionsAdapter(app, false);
        bar.setAdapter(adapter);
        assertEquals(Collections.singletonList("1:zqy page:http://127.0.0.1/zqy"), type(bar, "zqy", 1));

        final CountDownLatch done = new CountDownLatch(1);
        // Starts at -1 so a callback that never runs can be told apart from one reporting zero
        // rows.
        final int[] count = {-1};
        adapter.getFilter().filter("   ", c -> {
            count[0] = c;
            done.countDown();
        });
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A blank query gives no rows at all, not even matches from history.
        assertEquals(0, count[0]);
        // Zero requests shows that neither the "zqy" query nor the blank one reached the server.
        assertEquals(0, requests.get());
    }

    @Test
    public void eachEngineAnswerIsParsed() {
        // The ampersand and quotes come back intact, so the query is encoded on the way out and
        // the answer is parsed back correctly.
        assertEquals(Arrays.asList("r&d \"x\" one", "r&d \"x\" two"), web(0, "r&d \"x\""));
        // Choices 0 to 3 each get an answer in their own format, which the matching parser must
        // read.
        assertEquals(Arrays.asList("duck one", "duck two"), web(1, "duck"));
        assertEquals(Arrays.asList("百度 one", "百度 two"), web(2, "百度"));
        assertEquals(Arrays.asList("네이버 one", "네이버 two"), web(3, "네이버"));
    }

    /** Types the text into the bar one key at a time, each key a new query, without waiting. */
    private static void typeKeys(final AutoCompleteTextView bar, final String text) {
        // Sets each prefix in turn, "o", "ot", up to "otter", idling after each so every change
        // starts filtering.
        for (int i = 1; i <= text.length(); i++) {
            bar.setText(text.substring(0, i));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void secondIdenticalRequestIsAnsweredFromCache() throws Exception {
        assertEquals(Arrays.asList("cached one", "cached two"), web(0, "cached"));
        // The repeated query leaves the counter at 1, so the second answer came from the cache.
        assertEquals(Arrays.asList("cached one", "cached two"), web(0, "cached"));
        assertEquals(1, requests.get());
        // A different query misses the cache and reaches the server, bringing the count to 2.
        web(0, "other");
        assertEquals(2, requests.get());

        // Typing drops each key's request for the next; the cache keeps storing all the same.
        final AutoCompleteTextView bar = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.search);
        typeKeys(bar, "otter");
        final ListAdapter adapter = bar.getAdapter();
        // Waits up to about ten seconds for the final query's answer to head the list.
        for (int i = 0; i < 500 && (adapter.getCount() == 0
                || !"otter one".equals(((SuggestionItem) adapter.getItem(0)).getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("otter one", ((SuggestionItem) adapter.getItem(0)).getText());
        bar.setText("");
        // The second typing of "otter" must be served from the cache: after half a second only one
        // logged query ends in "q=otter".
        typeKeys(bar, "otter");
        Thread.sleep(500);
        assertEquals(1, queries.stream().filter(q -> q.endsWith("q=otter")).count());
    }

    @Test
    public void searchUsesTheChosenEngine() {
        final SuggestionSourceFactory factory = app.appComponent.getSuggestionSourceFactory();
        prefs.edit().putString("searchurl", "http://127.0.0.1:1/find?q=").commit();
        prefs.edit().putInt("search", 0).commit();
        // Choice 0 uses the stored search URL with the query form-encoded, a space as "+" and "&"
        // as "%26".
        assertEquals("http://127.0.0.1:1/find?q=a+b%26c", factory.getSource().getSearchUrl("a b&c"));
        prefs.edit().putInt("search", 1).commit();
        assertEquals("https://www.google.com/search?q=a+b", factory.getSource().getSearchUrl("a b"));
        prefs.edit().putInt("search", 2).commit();
        assertEquals("https://www.bing.com/search?q=a+b", factory.getSource().getSearchUrl("a b"));
        prefs.edit().putInt("search", 99).commit();
        // An unknown choice such as 99 falls back to the same URL as choice 1.
        assertEquals("https://www.google.com/search?q=a+b", factory.getSource().getSearchUrl("a b"));
    }
}
