/*
 * Exercises the browser windows, MainActivity and IncognitoActivity, under Robolectric. It covers
 * loading addresses from an intent and from typed text, recording history only in the normal
 * window, applying each window's cookie setting, the menu and a keyboard shortcut, the panic
 * trigger, closing and restoring, interstitial reloads on navigation, the history dialog, and
 * starting the proxy tunnel from stored settings. Page events are driven by hand through the
 * shadow's WebViewClient. History is read on the app's database scheduler, so queries see finished
 * writes. Settings are committed to the "settings" or AppGlobals preferences before a window is
 * built.
 */
package com.selnenex.browser.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.selnenex.browser.BrowserApp;
import com.selnenex.browser.IncognitoActivity;
import com.selnenex.browser.MainActivity;
import com.selnenex.browser.R;
import com.selnenex.browser.database.HistoryItem;
import com.selnenex.browser.proxy.ProxyController;
import com.selnenex.browser.proxy2.AppGlobals;

import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {

    /**
     * Robolectric's WebView records the URLs it is asked to load rather than fetching them, so
     * tests compare this address with the last loaded one.
     */
    private static final String PAGE = "http://127.0.0.1:8899/page.html";

    private BrowserApp app;

    @Before
    public void setUp() {
        app = (BrowserApp) RuntimeEnvironment.getApplication();
    }

    private static WebView webView(final BrowserActivity activity) {
        // Always the current tab's WebView, so after a new tab opens this returns the new one.
        return activity.getTabsManager().getCurrentTab().getWebView();
    }

    /** Plays the host: the WebView tells its client that the page finished. */
    private static void finishLoading(final BrowserActivity activity, final String url) {
        // Robolectric does not run a page lifecycle, so tests call onPageFinished themselves to
        // trigger what the window does when a page finishes.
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
        // Finishing about:blank adds no entry: history holds only PAGE.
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
    public void incognitoWindowRecordsNoHistoryAndEachWindowUsesItsCookieSetting() {
        // The normal window accepts cookies and incognito does not; the single global
        // CookieManager flag follows whichever window is active.
        app.getSharedPreferences("settings", 0).edit()
                .putBoolean("cookies", true).putBoolean("incognitocookies", false).commit();
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(CookieManager.getInstance().acceptCookie());
        // The main window is paused first so that the incognito one takes over, as when a window
        // goes to the background.
        main.pause();
        final IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
        finishLoading(incognito, PAGE);
        assertTrue(history().isEmpty());
        assertFalse(CookieManager.getInstance().acceptCookie());
        incognito.closeBrowser();
        // Resuming the main window turns cookies back on.
        main.resume();
        assertTrue(CookieManager.getInstance().acceptCookie());
    }

    @Test
    public void ctrlShiftPOpensIncognito() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A key-down of P with both the Ctrl and Shift meta flags, sent to the window, starts
        // IncognitoActivity.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P, 0,
                KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON));
        assertEquals(IncognitoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuFollowsTheModelAndNewTabShowsABlankTab() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
        final WebView first = webView(activity);
        // The new tab becomes current, loads about:blank, and its WebView is child 0 of
        // content_frame.
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        assertNotSame(first, webView(activity));
        assertEquals("about:blank", shadowOf(webView(activity)).getLastLoadedUrl());
        assertSame(webView(activity), ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0));

        RoboMenu menu = new RoboMenu(activity);
        // A fresh RoboMenu each time, so items from the previous build do not linger.
        activity.onCreateOptionsMenu(menu);
        assertEquals(R.id.action_new_tab, menu.getItem(0).getItemId());
        assertTrue(menu.findItem(R.id.action_new_tab).isVisible());

        // The preferences change after setup, yet the next menu build puts close first and hides
        // new tab, so these settings are read when the menu is built.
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
        // A panic app sends a plain trigger: the manifest hands it to the running window.
        final Intent trigger = new Intent("info.guardianproject.panic.action.TRIGGER");
        // The trigger action resolves to MainActivity with singleTask launch mode, so newIntent
        // delivers it to the running window.
        final ActivityInfo info = app.getPackageManager().queryIntentActivities(trigger, 0).get(0).activityInfo;
        assertEquals(MainActivity.class.getName(), info.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        try {
            controller.newIntent(trigger);
        } catch (NullPointerException ended) {
            // the process was killed; under Robolectric the call returns into the code's throw
        }
        // Afterwards history is empty, the window is finishing and the process is marked killed.
        assertTrue(history().isEmpty());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void closeEndsTheTaskAndPauseStateIsRestored() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup();
        // After a pause, a newly built MainActivity reopens PAGE in its tab.
        controller.pause();
        assertEquals(PAGE, shadowOf(webView(Robolectric.buildActivity(MainActivity.class).setup().get())).getLastLoadedUrl());

        final MainActivity activity = controller.resume().get();
        // Closing finishes the window and leaves no current tab; the incognito window finishes the
        // same way.
        activity.closeBrowser();
        assertTrue(activity.isFinishing());
        assertNull(activity.getTabsManager().getCurrentTab());

        final IncognitoActivity incognito = Robolectric.buildActivity(IncognitoActivity.class).setup().get();
        incognito.closeBrowser();
        assertTrue(incognito.isFinishing());
    }

    @Test
    public void failedInterstitialIsLoadedAgainByANavigationAfterAff() throws InterruptedException {
        // Stores an ad unit and an AFF of 2 before the window starts.
        AppGlobals.getSharedPrefs().edit().putString("AUI", "ca-app-pub-1").putInt("AFF", 2).commit();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        final TextView search = activity.findViewById(R.id.search);
        InterstitialAd.setFill(true);
        try {
            search.setText("127.0.0.1:8899/one.html");
            search.onEditorAction(EditorInfo.IME_ACTION_GO);
            ShadowLooper.idleMainLooper();
            // After the first navigation no ad is held, although fill is on.
            assertNull(BrowserActivity.getInterstitialAd(activity));

            // After a 3 s wait the second navigation leaves an ad loaded while two.html still
            // loads.
            Thread.sleep(3000);
            search.setText("127.0.0.1:8899/two.html");
            search.onEditorAction(EditorInfo.IME_ACTION_GO);
            ShadowLooper.idleMainLooper();
            assertNotNull(BrowserActivity.getInterstitialAd(activity));
            assertEquals("http://127.0.0.1:8899/two.html", shadowOf(webView(activity)).getLastLoadedUrl());

            search.setText("127.0.0.1:8899/three.html");
            search.onEditorAction(EditorInfo.IME_ACTION_GO);
            // With an ad ready, the third address is kept as pending instead of loaded, and the
            // page stays at two.html.
            assertEquals("http://127.0.0.1:8899/three.html", BrowserActivity.getPendingUrl(activity));
            assertEquals("http://127.0.0.1:8899/two.html", shadowOf(webView(activity)).getLastLoadedUrl());
        } finally {
            // Restores no-fill for later tests even when an assertion fails.
            InterstitialAd.setFill(false);
        }
    }

    private static void await(final BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, then the condition is
        // asserted once more.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The shown History list, or null while another dialog is the latest. */
    private static ListView historyList() {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf allows a null title; matching "History" keeps item menus and edit dialogs
        // from being taken for the list.
        return dialog != null && dialog.isShowing() && "History".equals(String.valueOf(shadowOf(dialog).getTitle()))
                ? dialog.getListView() : null;
    }

    /** Long-presses the History list's first row and picks the item menu's entry. */
    private static void longPressFirstRowAndPick(final int entry) {
        final ListView list = historyList();
        // Calls the list's listener directly for position 0, passing no row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The long press makes the item menu the latest dialog; entry 1 deletes and entry 0 edits,
        // as the test below relies on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
    }

    @Test
    public void historyListIsShownAgainAfterADeleteAndAnEdit() throws InterruptedException {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.updateHistory("One", "http://127.0.0.1:8899/one.html");
        activity.updateHistory("Two", "http://127.0.0.1:8899/two.html");
        // updateHistory writes asynchronously, so the test waits until both rows exist.
        await(() -> history().size() == 2);
        shadowOf(activity).clickMenuItem(R.id.action_history);
        await(() -> historyList() != null && historyList().getCount() == 2);

        longPressFirstRowAndPick(1);
        // After the delete the list is shown again with one row.
        await(() -> historyList() != null && historyList().getCount() == 1);

        longPressFirstRowAndPick(0);
        await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.historyTitle) != null);
        final AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.historyTitle)).setText("Edited");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the edit the list is shown again, and its first item's text starts with the new
        // title followed by a newline.
        await(() -> historyList() != null && historyList().getAdapter().getItem(0).toString().startsWith("Edited\n"));
    }

    @Test
    public void windowStartsTheTunnelFromTheStoredSettings() throws Exception {
        // this test class runs in a process of its own: no tunnel yet, and none can be started
        // without settings (an earlier window's try may still be ending)
        await(() -> !ProxyController.isRunning());
        // Without IP and TP the window cannot start the tunnel; once its loading dialog closes, a
        // "Proxy error" dialog is the latest.
        AppGlobals.getSharedPrefs().edit().remove("IP").remove("TP").commit();
        final MainActivity unset = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !unset.getLoadingDialog().isShowing());
        assertEquals("Proxy error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        final MainActivity activity;
        // Port 0 picks a free port for the upstream socket, which try-with-resources closes after
        // the window is built.
        try (ServerSocket upstream = new ServerSocket(0)) {
            AppGlobals.getSharedPrefs().edit().putString("IP", "127.0.0.1")
                    .putInt("TP", upstream.getLocalPort()).putInt("TT", 2).commit();
            activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
            // Once the tunnel is up the window reloads the current page: exactly one reload, and
            // the loading dialog is gone.
            await(() -> shadowOf(webView(activity)).getReloadInvocations() > 0);
        }
        assertTrue(ProxyController.isRunning());
        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
        assertFalse(activity.getLoadingDialog().isShowing());
    }
}
