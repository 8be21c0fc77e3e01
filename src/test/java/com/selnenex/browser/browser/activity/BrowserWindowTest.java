package com.selnenex.browser.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selnenex.browser.BrowserApp;
import com.selnenex.browser.IncognitoActivity;
import com.selnenex.browser.MainActivity;
import com.selnenex.browser.R;
import com.selnenex.browser.database.HistoryItem;
import com.selnenex.browser.proxy2.AppGlobals;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {

    private static final String PAGE = "http://127.0.0.1:8899/page.html";

    private BrowserApp app;

    @Before
    public void setUp() {
        app = (BrowserApp) RuntimeEnvironment.getApplication();
    }

    private static WebView webView(final BrowserActivity activity) {
        return activity.getTabsManager().getCurrentTab().getWebView();
    }

    /** Plays the host: the WebView tells its client that the page finished. */
    private static void finishLoading(final BrowserActivity activity, final String url) {
        shadowOf(webView(activity)).getWebViewClient().onPageFinished(webView(activity), url);
    }

    private List<HistoryItem> history() {
        return app.appComponent.getHistoryRepository().findHistoryItemsContaining("127.0.0.1")
                .subscribeOn(app.appComponent.getDatabaseScheduler()).blockingGet();
    }

    @Test
    public void mainWindowOpensIntentAndTypedUrlsAndRecordsHistory() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
        assertEquals(PAGE, shadowOf(webView(activity)).getLastLoadedUrl());
        finishLoading(activity, PAGE);
        finishLoading(activity, "about:blank");
        assertEquals(1, history().size());
        assertEquals(PAGE, history().get(0).url);

        final TextView search = activity.findViewById(R.id.search);
        search.setText("127.0.0.1:8899/other.html");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://127.0.0.1:8899/other.html", shadowOf(webView(activity)).getLastLoadedUrl());
        search.setText("two words");
        search.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(app.appComponent.getSuggestionSourceFactory().getSource().getSearchUrl("two words"),
                shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void incognitoWindowRecordsNoHistoryAndUsesItsCookieSetting() {
        app.getSharedPreferences("settings", 0).edit()
                .putBoolean("cookies", false).putBoolean("incognitocookies", true).commit();
        final IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
        finishLoading(incognito, PAGE);
        assertTrue(history().isEmpty());
        assertTrue(CookieManager.getInstance().acceptCookie());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void ctrlShiftPOpensIncognito() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P, 0,
                KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON));
        assertEquals(IncognitoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuFollowsTheModel() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(R.id.action_new_tab, menu.getItem(0).getItemId());
        assertTrue(menu.findItem(R.id.action_new_tab).isVisible());

        app.getSharedPreferences("settings", 0).edit()
                .putBoolean("alternateMenu", true).putBoolean("showNewTab", false).commit();
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(R.id.action_close, menu.getItem(0).getItemId());
        assertFalse(menu.findItem(R.id.action_new_tab).isVisible());
    }

    @Test
    public void panicClearsDataAndEnds() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup();
        final MainActivity activity = controller.get();
        finishLoading(activity, PAGE);
        try {
            controller.newIntent(new Intent("info.guardianproject.panic.action.TRIGGER"));
        } catch (NullPointerException ended) {
            // the process was killed; under Robolectric the call returns into the code's throw
        }
        assertTrue(history().isEmpty());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void closeEndsTheTaskAndPauseStateIsRestored() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup();
        controller.pause();
        assertEquals(PAGE, shadowOf(webView(Robolectric.buildActivity(MainActivity.class).setup().get())).getLastLoadedUrl());

        final MainActivity activity = controller.resume().get();
        activity.closeBrowser();
        assertTrue(activity.isFinishing());
        assertNull(activity.getTabsManager().getCurrentTab());

        final IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class).setup().get();
        incognito.closeBrowser();
        assertTrue(incognito.isFinishing());
    }

    @Test
    public void failedInterstitialWaitsForAff() {
        AppGlobals.getSharedPrefs().edit().putString("AUI", "ca-app-pub-1").putInt("AFF", 600).commit();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        InterstitialAd.setFill(true);
        try {
            BrowserActivity.loadInterstitialAd(activity);
            ShadowLooper.idleMainLooper();
            assertNull(BrowserActivity.getInterstitialAd(activity));

            AppGlobals.getSharedPrefs().edit().putInt("AFF", 0).commit();
            final MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            assertNotNull(BrowserActivity.getInterstitialAd(other));
        } finally {
            InterstitialAd.setFill(false);
        }
    }

    @Test
    public void proxyStartReloadsTheTab() throws IOException {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        try (ServerSocket upstream = new ServerSocket(0)) {
            com.selnenex.browser.proxy.ProxyController.configure("127.0.0.1", upstream.getLocalPort(), 2);
            com.selnenex.browser.proxy.ProxyController.getInstance().start();
            final long end = System.currentTimeMillis() + 5000;
            while (shadowOf(webView(activity)).getReloadInvocations() == 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
            }
        }
        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
        assertFalse(activity.getLoadingDialog().isShowing());
    }
}
