/*
 * Runs one browser window. onCreate takes repositories, schedulers and the logger from the app
 * component, wires the address bar to searchTheWeb, and registers two tunnel listeners with
 * ProxyController. If the tunnel is not yet running, it starts it behind a loading dialog, then
 * opens a first tab and tries to load an interstitial. searchTheWeb may show a loaded AdMob or
 * Facebook interstitial instead of loading at once, keeping the tab and URL in pendingTab and
 * pendingUrl. The static accessors at the end expose the ad and tunnel fields to code that holds
 * the activity, and performRestart, called from onDestroy, removes the listeners that onCreate
 * added.
 */
package com.selnenex.browser.browser.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.selnenex.browser.utils.AppHelpers;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.selnenex.browser.R;
import com.selnenex.browser.cache.AppComponent;
import com.selnenex.browser.controller.UIController;
import com.selnenex.browser.database.HistoryItem;
import com.selnenex.browser.database.history.HistoryRepository;
import com.selnenex.browser.dialog.DialogBuilder;
import com.selnenex.browser.download.DownloadStarter;
import com.selnenex.browser.log.Logger;
import com.selnenex.browser.model.BrowserModel;
import com.selnenex.browser.preference.UserPreferences;
import com.selnenex.browser.proxy.ProxyController;
import com.selnenex.browser.proxy2.AppGlobals;
import com.selnenex.browser.proxy2.Utils;
import com.selnenex.browser.status.ProxyStatusListener;
import com.selnenex.browser.suggestions.SuggestionSourceFactory;
import com.selnenex.browser.suggestions.SuggestionsAdapter;
import com.selnenex.browser.view.TabView;
import com.selnenex.browser.view.TabsManager;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * A browser window: the address bar with its suggestions, the current tab's WebView, the
 * tunnel's state and the in-browser interstitial.
 */
public abstract class BrowserActivity extends AppCompatActivity implements UIController {

    /**
     * Key in this activity's own preferences: saveState writes the current tab's URL here and
     * onCreate reads it back for the first tab.
     */
    private static final String SAVED_URL = "savedUrl";

    /**
     * Both are set in onCreate and used by the history dialogs and by handlePanic.
     */
    protected HistoryRepository historyModel;
    protected Scheduler databaseScheduler;

    private AppComponent component;
    private BrowserModel model;
    private Logger logger;
    private final TabsManager tabsManager = new TabsManager();
    private Dialog loadingDialog;
    private ProxyStatusListener proxyStatusListener;
    private ProxyStateListener proxyStateListener;
    private ProxyStatusLambda proxyStatusLambda;

    /**
     * AdMob ad, stored through setInterstitialAd; a non-null value is what searchTheWeb treats as
     * ready to show.
     */
    private InterstitialAd interstitialAd;
    /**
     * Replaced by a new object on each non-AdMob load, and shown only once isAdLoaded reports
     * true.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * When true, the next searchTheWeb tries a new load; loadInterstitialAd clears it at the start
     * of each attempt.
     */
    private boolean adLoadFailed;
    /**
     * Set true by searchTheWeb and set false only through setAdShowing; while true,
     * loadInterstitialAd returns early and searchTheWeb loads pages directly.
     */
    private boolean adShowing;
    private boolean adWasClosed;
    /**
     * Epoch seconds before which loadInterstitialAd does nothing; with 100 stored and the clock at
     * 99,999 ms, 99 < 100, so the load is skipped.
     */
    private int nextAdLoadTime;
    /**
     * The tab and URL held back while an interstitial shows; searchTheWeb does not load them
     * itself.
     */
    private TabView pendingTab;
    private String pendingUrl;

    /**
     * Called when a page has finished loading.
     */
    public abstract void updateHistory(String title, String url);

    /**
     * Used to find the search field, the tunnel status text and the content frame by id.
     */
    public abstract android.view.View findViewCached(int id);

    /**
     * Decides the BrowserModel mode and the suggestion adapter mode, and stops the saved URL from
     * being restored.
     */
    protected abstract boolean isIncognito();

    /**
     * Applies the window's cookie setting when run.
     */
    public abstract Completable createCookieCompletable();

    /**
     * Reached from the close menu item and from Back when the tab has no page to go back to.
     */
    public abstract void closeBrowser();

    /**
     * A theme applied before the layout, or null for the application's.
     */
    protected Integer provideThemeOverride() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout is inflated
        // with it.
        final Integer theme = provideThemeOverride();
        if (theme != null) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        component = AppHelpers.getAppComponent(this);
        final UserPreferences userPreferences = component.getUserPreferences();
        historyModel = component.getHistoryRepository();
        databaseScheduler = component.getDatabaseScheduler();
        logger = component.getLogger();
        // The model is built once per window with that window's incognito flag.
        model = new BrowserModel(userPreferences, isIncognito());
        setContentView(R.layout.activity_browser);

        final AutoCompleteTextView search = (AutoCompleteTextView) findViewCached(R.id.search);
        search.setAdapter(new SuggestionsAdapter(this, isIncognito()));
        // Any editor action sends the text to searchTheWeb and consumes the event.
        search.setOnEditorActionListener((view, actionId, event) -> {
            searchTheWeb(view.getText().toString());
            return true;
        });

        final TextView status = (TextView) findViewCached(R.id.proxy_status);
        // Only updates the status text; it is not registered with ProxyController here and is
        // handed out through getProxyStatusListener.
        proxyStatusListener = new ProxyStatusListener() {
            @Override
            public void onConnected() {
                status.setText("Connected");
            }

            @Override
            public void onStatusChanged(final int code) {
                status.setText("Tunnel status " + code);
            }
        };
        // Not cancelable, so the user cannot dismiss it; showProxyError dismisses it.
        loadingDialog = new AlertDialog.Builder(this).setMessage("Connecting\u2026").setCancelable(false).create();
        proxyStateListener = new ProxyStateListener(this);
        proxyStatusLambda = new ProxyStatusLambda(this);
        // Both listeners get this activity and are removed in performRestart.
        ProxyController.getInstance().addListener(proxyStateListener);
        ProxyController.getInstance().addStatusListener(proxyStatusLambda);
        if (!ProxyController.isRunning()) {
            // A window opened by a link or restored in a new process starts the tunnel as the
            // splash screen does, from the stored server settings.
            ProxyController.configure(Utils.getServerIp(), Utils.getTunnelPort(), Utils.getTunnelTimeout());
            ProxyController.getInstance().start();
            loadingDialog.show();
        }

        // Priority: the intent's URL, then the saved URL unless incognito, else about:blank; an
        // incognito window with a saved URL and no intent data opens about:blank.
        final String intentUrl = getIntent() == null ? null : getIntent().getDataString();
        final String savedUrl = getPreferences(MODE_PRIVATE).getString(SAVED_URL, null);
        openTab(intentUrl != null ? intentUrl : savedUrl != null && !isIncognito() ? savedUrl : "about:blank");
        loadInterstitialAd();
        // getPreferences(this) is the static overload returning the app-wide preferences, not this
        // activity's private ones, and the review flow is requested only when ARD is exactly 1.
        if (getPreferences(this).getInt("ARD", 0) == 1) {
            ReviewManagerFactory.create(this).requestReviewFlow().addOnCompleteListener(new ReviewInfoListener(this));
        }
    }

    /**
     * Each window applies its own cookie setting when it comes to the front: the cookie manager
     * is one for the app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        createCookieCompletable().subscribe();
    }

    private void openTab(final String url) {
        // Each call makes a new tab and shows only its WebView by clearing the frame; earlier tabs
        // stay in tabsManager.
        final TabView tab = tabsManager.newTab(this);
        tab.getWebView().setDownloadListener(new DownloadStarter(this));
        final FrameLayout frame = (FrameLayout) findViewCached(R.id.content_frame);
        frame.removeAllViews();
        frame.addView(tab.getWebView());
        tab.loadUrl(url);
    }

    /**
     * Opens the typed text: a URL as it is, other words with the chosen search engine. A loaded
     * interstitial is shown first and the page opens when it is dismissed; after a failed load
     * whose wait has passed, a new one is started.
     */
    void searchTheWeb(final String text) {
        final String query = text.trim();
        if (query.isEmpty()) {
            return;
        }
        final String url = query.contains("://") || (query.contains(".") && !query.contains(" "))
                ? (query.contains("://") ? query : "http://" + query)
                : component.getSuggestionSourceFactory().getSource().getSearchUrl(query);
        final TabView tab = tabsManager.getCurrentTab();
        // Retries after a failure; loadInterstitialAd itself still skips while the wait has not
        // passed.
        if (adLoadFailed) {
            loadInterstitialAd();
        }
        // AdMob is tried first when both ads exist; for AdMob a non-null object alone counts as
        // ready.
        if (!adShowing && (interstitialAd != null || (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()))) {
            pendingTab = tab;
            pendingUrl = url;
            // Because adShowing is set before showing, a second search while the ad is up skips
            // this branch and loads right away.
            adShowing = true;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                facebookInterstitialAd.show();
            }
            // Returning here leaves the page unloaded; it must be opened later from pendingTab and
            // pendingUrl.
            return;
        }
        tab.loadUrl(url);
    }

    /**
     * Loads the in-browser interstitial of ad unit AUI, AdMob for "ca-app-pub" ids and Facebook
     * otherwise, unless one is showing or the wait after a failure has not passed.
     */
    private void loadInterstitialAd() {
        final String adUnitId = getPreferences(this).getString("AUI", "");
        // An empty AUI, the default, means no ad is loaded at all.
        if ("".equals(adUnitId) || adShowing || System.currentTimeMillis() / 1000 < nextAdLoadTime) {
            return;
        }
        // Cleared before each attempt, so searchTheWeb retries only after the flag is set true
        // again.
        adLoadFailed = false;
        // The "ca-app-pub" prefix alone picks the network; both load callbacks get this activity.
        if (adUnitId.startsWith("ca-app-pub")) {
            InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new AdMobInterstitialLoadCallback(this));
        } else {
            // Any earlier Facebook ad object is replaced and no longer reachable from this field.
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, adUnitId);
            facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig()
                    .withAdListener(new FacebookInterstitialListener(this)).build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            showHistory();
            return true;
        }
        if (item.getItemId() == R.id.action_new_tab) {
            openTab("about:blank");
            return true;
        }
        if (item.getItemId() == R.id.action_close) {
            closeBrowser();
            return true;
        }
        // Items other than these three fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the visited pages; a long press opens the item's menu (edit, delete).
     */
    private void showHistory() {
        // The query runs on the database scheduler and the dialog is built on the main scheduler.
        historyModel.lastHundredVisitedHistoryItems().subscribeOn(databaseScheduler)
                .observeOn(component.getMainScheduler()).subscribe(this::showHistory);
    }

    private void showHistory(final List<HistoryItem> items) {
        final String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            // Each row is the title, a newline and the URL; row index equals the list index, so
            // which and position select from items.
            titles[i] = items.get(i).title + "\n" + items.get(i).url;
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("History")
                .setItems(titles, (d, which) -> tabsManager.getCurrentTab().loadUrl(items.get(which).url)).show();
        dialog.getListView().setOnItemLongClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            new DialogBuilder(historyModel, component.getBookmarkRepository(), databaseScheduler,
                    component.getMainScheduler()).showHistoryItemDialog(this, this, items.get(position));
            // Returning true consumes the long press, so the tap handler does not also load the
            // item.
            return true;
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Results are forwarded to the grant library's PermissionsManager.
        com.anthonycr.grant.PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void handleItemDeleted(final HistoryItem item) {
        logger.log("BrowserActivity", "History item deleted: " + item.url);
        // Reopening the dialog re-reads the history, so the deleted item disappears.
        showHistory();
    }

    @Override
    public void handleDownloadDeleted() {
        logger.log("BrowserActivity", "Download deleted");
    }

    @Override
    public void handleHistoryChange() {
        logger.log("BrowserActivity", "History changed");
        showHistory();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        final TabView tab = tabsManager.getCurrentTab();
        // Back first walks the WebView's history; only when it cannot go back does it close the
        // browser, and both cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && tab != null && tab.getWebView().canGoBack()) {
            tab.getWebView().goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeBrowser();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the window's tabs, then runs the given function.
     */
    protected void runOnClose(final Function0 function) {
        // Tabs are closed before the function runs.
        tabsManager.closeAll();
        function.invoke();
    }

    /**
     * Drops the window's tunnel listeners; the exit runs it before the task goes, and so does
     * onDestroy.
     */
    protected void performRestart() {
        ProxyController.getInstance().removeListener(proxyStateListener);
        ProxyController.getInstance().removeStatusListener(proxyStatusLambda);
    }

    protected BrowserModel getModel() {
        return model;
    }

    /**
     * Clears history, cookies and tabs and ends the task and the process: it does not return.
     */
    protected void handlePanic() {
        // blockingAwait holds the caller until the history delete has finished on the database
        // scheduler, since the process is killed a few steps later.
        historyModel.deleteHistory().subscribeOn(databaseScheduler).blockingAwait();
        CookieManager.getInstance().removeAllCookies(null);
        WebStorage.getInstance().deleteAllData();
        // commit writes synchronously, unlike apply, so the cleared preferences, including the
        // saved URL, are stored before the process ends.
        getPreferences(MODE_PRIVATE).edit().clear().commit();
        tabsManager.closeAll();
        finishAndRemoveTask();
        Process.killProcess(Process.myPid());
    }

    /**
     * Opens the intent's URL in the current tab.
     */
    protected void handleNewIntent(final Intent intent) {
        final String url = intent.getDataString();
        // An intent with no data string is ignored.
        if (url != null) {
            tabsManager.getCurrentTab().loadUrl(url);
        }
    }

    /**
     * Keeps the open tab's URL for the next start.
     */
    protected void saveState() {
        final TabView tab = tabsManager.getCurrentTab();
        // With no tab or no URL, nothing is written and any earlier saved URL stays; apply writes
        // in the background.
        if (tab != null && tab.getUrl() != null) {
            getPreferences(MODE_PRIVATE).edit().putString(SAVED_URL, tab.getUrl()).apply();
        }
    }

    public Logger getLogger() {
        return logger;
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public TabsManager getTabsManager() {
        return tabsManager;
    }

    public void showProxyError(final String message) {
        // The loading dialog is closed first, so the error is not hidden behind it; OK only closes
        // the alert.
        loadingDialog.dismiss();
        new AlertDialog.Builder(this).setTitle("Proxy error").setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public boolean isProxyStatusEnabled() {
        // Read again on every call, so a changed setting applies at once.
        return component.getUserPreferences().getProxyStatusEnabled();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before the activity is torn down.
        performRestart();
        super.onDestroy();
    }

    public static InterstitialAd getInterstitialAd(final BrowserActivity activity) {
        return activity.interstitialAd;
    }

    public static void setInterstitialAd(final BrowserActivity activity, final InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    public static void setFacebookInterstitialAd(final BrowserActivity activity, final com.facebook.ads.InterstitialAd ad) {
        activity.facebookInterstitialAd = ad;
    }

    public static void setAdLoadFailed(final BrowserActivity activity, final boolean failed) {
        activity.adLoadFailed = failed;
    }

    /**
     * Seconds, compared in loadInterstitialAd against the clock in milliseconds divided by 1000.
     */
    public static void setNextAdLoadTime(final BrowserActivity activity, final int time) {
        activity.nextAdLoadTime = time;
    }

    /**
     * The app's preferences, where the server's answers keep the ad settings.
     */
    public static SharedPreferences getPreferences(final BrowserActivity activity) {
        // The activity argument is unused; this is the app-wide store from AppGlobals, distinct
        // from Activity.getPreferences(int).
        return AppGlobals.getSharedPrefs();
    }

    /**
     * Setting false is what lets loadInterstitialAd and the show branch of searchTheWeb run again.
     */
    public static void setAdShowing(final BrowserActivity activity, final boolean showing) {
        activity.adShowing = showing;
    }

    public static void setAdWasClosed(final BrowserActivity activity, final boolean closed) {
        activity.adWasClosed = closed;
    }

    /**
     * Together with getPendingUrl, gives the page that searchTheWeb held back while the ad showed.
     */
    public static TabView getPendingTab(final BrowserActivity activity) {
        return activity.pendingTab;
    }

    public static String getPendingUrl(final BrowserActivity activity) {
        return activity.pendingUrl;
    }

    /**
     * Runs the same checks as the private method, so a call during an ad or before nextAdLoadTime
     * does nothing.
     */
    public static void loadInterstitialAd(final BrowserActivity activity) {
        activity.loadInterstitialAd();
    }

    public static ProxyStatusListener getProxyStatusListener(final BrowserActivity activity) {
        return activity.proxyStatusListener;
    }
}
