/*
 * Drives each SDK piece once and prints what it sees instead of asserting: two hubs logging
 * interstitial events, the metadata store merging one entry, a download through CacheManager from
 * a loopback server, and the back-button hook for stored states 0, 1 and 2. The download result
 * lands in the volatile field result, which a loop polls while idling the main looper; the
 * temporary cache folder is deleted at the end.
 */
package com.ironsource.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ironsource.environment.EventData;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.events.AdSourceType;
import com.ironsource.mediationsdk.adunit.events.AdUnitEventHub;
import com.ironsource.mediationsdk.events.InterstitialEventsManager;
import com.ironsource.sdk.controller.WebController;
import com.ironsource.sdk.d.SdkInstance;
import com.ironsource.sdk.g.ErrorInfo;
import com.ironsource.sdk.h.CacheFile;
import com.ironsource.sdk.h.CacheManager;
import com.ironsource.sdk.h.MetadataStore;
import com.ironsource.sdk.i.BackButtonHandler;
import com.ironsource.sdk.k.OnPreCacheCompletion;
import com.ironsource.sdk.utils.SdkPreferences;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Uses each job of the ad SDK pieces once and prints what happens. Robolectric hosts the Android
 * parts: mvn -DbuildDir=target -Dtest=IronSourceExample test
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IronSourceExample {
    /**
     * Written by the download callback and read by the polling loop; volatile so the loop sees the
     * write.
     */
    private volatile String result;

    @Test
    public void run() throws Exception {
        // 1. events from a mediation and a provider hub, read back from the events manager
        InterstitialEventsManager.getInstance().logged.clear();
        // The lambda gives sessionDepth 1 as an extra parameter for this hub's events.
        new AdUnitEventHub(IronSource.AD_UNIT.INTERSTITIAL, AdSourceType.MEDIATION,
                e -> Collections.singletonMap("sessionDepth", 1)).loadEvents.loadAd();
        new AdUnitEventHub(IronSource.AD_UNIT.INTERSTITIAL, AdSourceType.PROVIDER, null).showEvents.showAd("Home");
        for (EventData event : InterstitialEventsManager.getInstance().logged) {
            System.out.println("event logged: " + event.id + " " + event.params);
        }

        // 2. the metadata store: written, then merged
        String cacheDir = Files.createTempDirectory("ironsource-cache").toString();
        MetadataStore store = new MetadataStore(cacheDir);
        System.out.println("metadata at first: " + store.read());
        store.merge("intro.html", new JSONObject().put("version", 1).put("size", 10));
        // The second merge replaces version and keeps size, so the printed entry holds version 2
        // and size 10.
        store.merge("intro.html", new JSONObject().put("version", 2));
        System.out.println("metadata after merge: " + store.read());

        // 3. a file downloaded from this machine into the cache
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /ad.js has a handler, and it answers with a fixed script body.
        server.createContext("/ad.js", x -> {
            byte[] body = "console.log('ad');".getBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.js";
        new CacheManager(cacheDir).downloadFile(new CacheFile(cacheDir, "ad.js"), url, new OnPreCacheCompletion() {
            public void onCached(CacheFile file) { result = "cached " + file.getPath(); }
            public void onCacheFailed(CacheFile file, ErrorInfo error) { result = "error " + error.code + " " + error.message; }
        });
        // Up to 500 rounds of 10 ms; if no callback arrives by then, result prints as null.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        System.out.println("download from " + url + ": " + result);
        // Printed after the download, so the entry CacheManager writes for ad.js appears beside
        // intro.html.
        System.out.println("metadata after download: " + store.read());

        // 4. the back-button hook for each stored state
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebController page = SdkInstance.getInstance(activity).controllerManager.controller;
        // Each state is committed before the call; the printed page URL is the last one loaded,
        // which may come from an earlier state's call.
        for (String state : new String[]{"0", "1", "2"}) {
            SdkPreferences.getInstance().preferences.edit().putString("back_button_state", state).commit();
            boolean handled = BackButtonHandler.handleBackButton(activity);
            System.out.println("back button, state " + state + ": handled=" + handled
                    + ", page got " + shadowOf(page).getLastLoadedUrl());
        }
        // Removes the temporary cache folder with its metadata and ad.js.
        com.ironsource.sdk.utils.IronSourceStorageUtils.deleteFolder(cacheDir);
    }
}
