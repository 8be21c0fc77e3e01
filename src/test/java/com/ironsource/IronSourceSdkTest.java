/*
 * Checks the ad SDK's pieces under Robolectric against a loopback HTTP server and a temporary
 * folder: event hubs logging into the events managers, the JSON metadata store, the downloader and
 * its message routers, and the back-button hook. setUp serves /ad.js with status 200 and every
 * other path with 404, and downloads report through the shared listener into heard, which await
 * polls while idling the main looper.
 */
package com.ironsource;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.events.AdSourceType;
import com.ironsource.mediationsdk.adunit.events.AdUnitEventHub;
import com.ironsource.mediationsdk.events.InterstitialEventsManager;
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager;
import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.d.SdkInstance;
import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.h.CacheFile;
import com.ironsource.sdk.h.CacheManager;
import com.ironsource.sdk.h.CacheResultHandler;
import com.ironsource.sdk.h.MetadataStore;
import com.ironsource.sdk.i.BackButtonHandler;
import com.ironsource.sdk.k.DownloadHandler;
import com.ironsource.sdk.k.DownloadManager;
import com.ironsource.sdk.k.OnPreCacheCompletion;
import com.ironsource.sdk.utils.SdkPreferences;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad SDK is a library the app does not start, so a plain Application hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IronSourceSdkTest {
    /**
     * A fresh folder per test, so cached files and metadata.json from one test do not reach
     * another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Lets the listener add entries while await reads the size, without locking.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Records success as ok plus the file name and failure as code and message, the strings the
     * assertions compare.
     */
    private final OnPreCacheCompletion listener = new OnPreCacheCompletion() {
        public void onCached(CacheFile f) { heard.add("ok " + f.getName()); }
        public void onCacheFailed(CacheFile f, ErrorInfo e) { heard.add(e.code + " " + e.message); }
    };
    private HttpServer server;
    private String dir;

    @Before
    public void setUp() throws Exception {
        dir = tmp.getRoot().getPath();
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] body = "body".getBytes();
            // Every answer sends the body, even the 404; only the request path decides the status.
            x.sendResponseHeaders(x.getRequestURI().getPath().equals("/ad.js") ? 200 : 404, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        DownloadManager.getInstance(dir).release();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls every 10 ms for at most 500 rounds, about five seconds, until heard has count entries;
     * idling the main looper each round runs callbacks posted there. On timeout it returns quietly
     * and the assertion then fails.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        InterstitialEventsManager.getInstance().logged.forEach(e -> ids.add(e.id));
        return ids;
    }

    @Test
    public void hubsLogEachEventWithTheIdOfTheirSource() throws Exception {
        // The events manager is one shared instance, so its log is cleared first.
        InterstitialEventsManager.getInstance().logged.clear();
        new AdUnitEventHub(IronSource.AD_UNIT.INTERSTITIAL, AdSourceType.MEDIATION, null).loadEvents.loadAdSuccess(7);
        new AdUnitEventHub(IronSource.AD_UNIT.INTERSTITIAL, AdSourceType.PROVIDER, null).loadEvents.loadAdSuccess(7);
        // The same call logs 2004 from the mediation hub and 2003 from the provider hub, in the
        // order of the calls.
        assertEquals(List.of(2004, 2003), ids());
        // The 7 passed to loadAdSuccess is stored as a long under duration.
        assertEquals(7L, InterstitialEventsManager.getInstance().logged.get(1).params.get("duration"));
    }

    @Test
    public void disabledEventsAreDroppedAndProviderParamsWin() throws Exception {
        InterstitialEventsManager.getInstance().logged.clear();
        RewardedVideoEventsManager.getInstance().logged.clear();
        AdUnitEventHub mediation = new AdUnitEventHub(IronSource.AD_UNIT.INTERSTITIAL, AdSourceType.MEDIATION,
                e -> Collections.singletonMap("placement", "provider"));
        AdUnitEventHub provider = new AdUnitEventHub(IronSource.AD_UNIT.INTERSTITIAL, AdSourceType.PROVIDER, null);
        // Of the five calls below, exactly one event is logged: id 2100 in the interstitial
        // manager, with placement provider; the rewarded-video load leaves its own manager's log
        // empty.
        provider.initEvents.initStarted();
        mediation.showEvents.sessionCapped();
        mediation.troubleshootEvents.notificationError(1, "no id");
        new AdUnitEventHub(IronSource.AD_UNIT.REWARDED_VIDEO, AdSourceType.MEDIATION, null).loadEvents.loadAd();
        mediation.showEvents.showAd("caller");
        assertEquals(List.of(2100), ids());
        assertEquals("provider", InterstitialEventsManager.getInstance().logged.get(0).params.get("placement"));
        assertTrue(RewardedVideoEventsManager.getInstance().logged.isEmpty());
    }

    @Test
    public void metadataStartsEmptyMergesAndDeletes() throws Exception {
        MetadataStore store = new MetadataStore(dir);
        // A new store reads as an empty object, and metadata.json exists afterwards.
        assertEquals("{}", store.read().toString());
        assertTrue(new File(dir, "metadata.json").exists());
        store.merge("f", new JSONObject("{\"a\":1,\"b\":2}"));
        store.merge("f", new JSONObject("{\"b\":3}"));
        // merge keeps earlier keys and overwrites repeated ones, so a=1,b=2 then b=3 gives
        // a=1,b=3, and a fresh store reads the same from disk.
        assertEquals("{\"f\":{\"a\":1,\"b\":3}}", new MetadataStore(dir).read().toString());
        assertTrue(store.delete("f"));
        // Deleting an absent key still returns true.
        assertTrue(store.delete("missing"));
        assertEquals("{}", store.read().toString());
    }

    @Test
    public void downloaderCachesTheFileOrReportsTheError() throws Exception {
        DownloadManager loader = DownloadManager.getInstance(dir);
        // Setting the handler's listener directly routes both downloads' results into heard.
        loader.handler.listener = listener;
        loader.download(new CacheFile(dir, "ad.js"), url("/ad.js"));
        // Waiting for each result before the next download fixes their order.
        await(1);
        loader.download(new CacheFile(dir, "gone.js"), url("/gone.js"));
        await(2);
        // The 404 for gone.js is reported with code 1018 and leaves no file behind.
        assertEquals(List.of("ok ad.js", "1018 server did not answer 200"), heard);
        assertEquals("body", new String(Files.readAllBytes(new File(dir, "ad.js").toPath())));
        assertFalse(new File(dir, "gone.js").exists());
    }

    @Test
    public void cacheManagerTellsTheListenerAndStampsTheFile() throws Exception {
        new CacheManager(dir).downloadFile(new CacheFile(dir, "ad.js"), url("/ad.js"), listener);
        await(1);
        assertEquals(List.of("ok ad.js"), heard);
        // A successful download also stamps the file's metadata entry with a positive
        // lastReferencedTime.
        assertTrue(new MetadataStore(dir).read().getJSONObject("ad.js").getLong("lastReferencedTime") > 0);
    }

    @Test
    public void routersTakeTheirSuccessCodesOnceEach() {
        CacheFile file = new CacheFile(dir, "f");
        CacheResultHandler router = new CacheResultHandler();
        // The listener is registered under the file's path before every message; the router
        // reports 1015 and 1016 as success and 1019 as failure.
        for (int code : new int[]{1015, 1016, 1019}) {
            router.listeners.put(file.getPath(), listener);
            router.handleMessage(Message.obtain(router, code, file));
        }
        // This repeat 1016, sent without registering the listener again, adds nothing to heard.
        router.handleMessage(Message.obtain(router, 1016, file));
        DownloadHandler downloads = new DownloadHandler();
        downloads.listener = listener;
        // DownloadHandler reads the codes differently: 1015 is a failure with a generic message,
        // 1016 a success.
        downloads.handleMessage(Message.obtain(downloads, 1015, file));
        downloads.handleMessage(Message.obtain(downloads, 1016, file));
        assertEquals(List.of("ok f", "ok f", "1019 connection or write failed", "1015 unknown error 1015", "ok f"), heard);
    }

    @Test
    public void backButtonIsSentToThePageOnlyInTheThirdState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebController page = SdkInstance.getInstance(activity).controllerManager.controller;
        android.content.SharedPreferences prefs = SdkPreferences.getInstance().preferences;
        // States 0 and 1 leave the back press unhandled; with no state stored, the page is sent a
        // JavaScript back action and the call returns true.
        prefs.edit().putString("back_button_state", "0").commit();
        assertFalse(BackButtonHandler.handleBackButton(activity));
        prefs.edit().putString("back_button_state", "1").commit();
        assertFalse(BackButtonHandler.handleBackButton(activity));
        prefs.edit().remove("back_button_state").commit();
        assertTrue(BackButtonHandler.handleBackButton(activity));
        assertEquals("javascript:nativeNavigationPressed({\"action\":\"back\"});", shadowOf(page).getLastLoadedUrl());
        prefs.edit().putString("back_button_state", "x").commit();
        // A stored value that is not a number makes the call throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> BackButtonHandler.handleBackButton(activity));
    }
}
