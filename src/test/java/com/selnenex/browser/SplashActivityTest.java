package com.selnenex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ironsource.mediationsdk.IronSource;
import com.selnenex.browser.proxy.ProxyController;
import com.selnenex.browser.proxy2.AppGlobals;
import com.selnenex.browser.proxy2.Utils;
import com.selnenex.standin.StandInServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import kotlin.Unit;

/** The start flow from the manifest's launcher against the stand-in server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Read once when the class loads; if the variable is unset, parseInt throws and the class
     * cannot initialise.
     */
    private static final int PORT = Integer.parseInt(System.getenv("STANDIN_PORT"));
    private SharedPreferences prefs;

    @Before
    public void setUp() throws IOException {
        // start is called before every test, and reset then clears whatever earlier tests left on
        // the server.
        StandInServer.start(PORT);
        StandInServer.reset();
        setFill(false);
        Utils.hosts = new ArrayList();
        Utils.certificates = new ArrayList();
        prefs = AppGlobals.getSharedPrefs();
        // commit writes synchronously, so the next launch sees empty preferences.
        prefs.edit().clear().commit();
    }

    @After
    public void tearDown() {
        // Restores no-fill so that a test which turned fill on does not pass it to the next test.
        setFill(false);
    }

    /**
     * Sets one fill flag on all three interstitial ad classes at once, so a test chooses between
     * filled and no-fill ads whichever network the server names.
     */
    private static void setFill(boolean fill) {
        com.google.android.gms.ads.interstitial.InterstitialAd.setFill(fill);
        com.facebook.ads.InterstitialAd.setFill(fill);
        IronSource.setFill(fill);
    }

    /** Starts the launcher activity named by the manifest, as Android would. */
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first activity in this package that answers MAIN with the LAUNCHER category,
        // so the test follows the manifest instead of naming the splash class.
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    /**
     * At most 500 rounds of running pending main-looper tasks plus a 20 ms sleep, about ten
     * seconds, before the "timed out" assertion fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Takes the next started activity (the list is the application's) and checks it is main. */
    private static boolean opensMain(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls inside waitFor
        // consume each started intent only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /** Waits for a shown dialog other than the one given. */
    private static AlertDialog dialogAfter(AlertDialog previous) throws InterruptedException {
        // Comparing against the previous dialog matters in the loops, because the latest-dialog
        // record still holds the dialog of the earlier round.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(AlertDialog dialog) {
        // Joining title and message with ": " gives strings such as "INFO: ..." that the tests
        // compare whole.
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void startRegistersStartsTunnelAndOpensMainOnNoFill() throws Exception {
        Activity splash = launch();
        waitFor(() -> opensMain(splash));
        String uid = Utils.decrypt(prefs.getString("UI", ""));
        assertTrue(uid.startsWith("U"));
        assertEquals("pac-" + uid, Utils.decrypt(prefs.getString("PC", "")));
        assertEquals("pub-" + uid, Utils.decrypt(prefs.getString("PB", "")));
        assertEquals("prv-" + uid, Utils.decrypt(prefs.getString("PT", "")));
        // A fresh registration leaves CT at 0; the next test shows connecting raising it.
        assertEquals(0, prefs.getInt("CT", -1));
        assertEquals("127.0.0.1:" + PORT, prefs.getString("IP", "") + ":" + prefs.getInt("TP", 0));
        assertEquals(5, prefs.getInt("TT", 0));
        assertEquals(StandInServer.splashAdUnit, prefs.getString("AUIS", ""));
        assertEquals(0, prefs.getInt("ASR", -1));
        assertEquals(1, prefs.getInt("ARQ", 0));
        assertTrue(ProxyController.isRunning());
        assertTrue(splash.isFinishing());
        // Only the register call on host a was made: no connect follows a fresh registration.
        assertEquals(List.of("/a/register"), StandInServer.requests);
    }

    @Test
    public void registeredStartConnectsAndTakesTheServersCount() throws Exception {
        // A stored id makes the app count as registered, so it calls connect instead of register.
        prefs.edit().putString("UI", Utils.encrypt("U1")).putInt("CT", 5).commit();
        Activity first = launch();
        waitFor(() -> opensMain(first));
        // The count comes back as one above the stored CT of 5, and the pac value carries it:
        // pac-U1-6.
        assertEquals("pac-U1-6", Utils.decrypt(prefs.getString("PC", "")));
        assertEquals(6, prefs.getInt("CT", 0));

        // Lowering CT to 2 before the second launch shows that the server's count wins: it rises
        // to 7, not 3. Two launches record three connect calls, so at least one launch calls
        // connect more than once.
        prefs.edit().putInt("CT", 2).commit();
        Activity second = launch();
        waitFor(() -> opensMain(second));
        assertEquals(7, prefs.getInt("CT", 0));
        assertEquals(List.of("/a/connect", "/a/connect", "/a/connect"), StandInServer.requests);
    }

    @Test
    public void tunnelRelaysToTheConfiguredUpstreamProxy() throws Exception {
        Activity splash = launch();
        waitFor(() -> opensMain(splash));
        // the tunnel runs once per process: another test may have started it elsewhere
        ProxyController.configure(prefs.getString("IP", ""), prefs.getInt("TP", 0), 5);
        // A one-element array lets the lambda store the latest status it is told.
        int[] status = {-1};
        ProxyController.getInstance().addStatusListener(s -> {
            status[0] = s;
            return Unit.INSTANCE;
        });
        // Waits for STATUS_CONNECTED before any request is sent through the tunnel.
        waitFor(() -> status[0] == ProxyController.STATUS_CONNECTED);
        // The tunnel's local port is read from the http.proxyPort system property; getInteger
        // returns null if it is unset, and unboxing would then throw.
        Proxy tunnel = new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/hosts")
                .openConnection(tunnel);
        connection.setReadTimeout(10000);
        assertTrue(new String(connection.getInputStream().readAllBytes()).startsWith("[{\"host\":"));
    }

    @Test
    public void eachNetworkOffersRetryOnNoFillAndShowsTheReloadedAd() throws Exception {
        AlertDialog previous = null;
        // Three rounds in one test, one ad unit id per network.
        for (String adUnit : new String[] {"ca-app-pub-1/2", "IS-interstitial", "fb-placement"}) {
            // setUp is called again by hand, so each round starts with a reset server, cleared
            // preferences and no fill.
            setUp();
            StandInServer.splashAdUnit = adUnit;
            // With retryOnNoFill set, a no-fill shows the TRY AGAIN dialog instead of opening
            // main.
            StandInServer.retryOnNoFill = 1;
            Activity splash = launch();
            AlertDialog tryAgain = dialogAfter(previous);
            assertEquals("TRY AGAIN: Could not establish connection! Would you like to retry?", text(tryAgain));
            // Fill is turned on before retry is pressed, so the reloaded ad succeeds and main then
            // opens.
            setFill(true);
            tryAgain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> opensMain(splash));
            // adUnit is the assertion message, so a failure names its round.
            assertEquals(adUnit, 1, prefs.getInt("ASC", 0));
            assertTrue(prefs.getInt("LAT", 0) > 0);
            previous = tryAgain;
        }
    }

    @Test
    public void declinedRetryFinishesTheSplash() throws Exception {
        StandInServer.retryOnNoFill = 1;
        Activity splash = launch();
        dialogAfter(null).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the negative button posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // peek leaves the intent in place; null means nothing was started.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void optionalUpdateCanBeDeclinedForcedUpdateCannot() throws Exception {
        // With only latestBuild raised, the dialog offers a negative button, and declining still
        // lets registration and main go ahead.
        StandInServer.latestBuild = 316;
        Activity splash = launch();
        AlertDialog optional = dialogAfter(null);
        assertEquals("INFO: New version is available. Would you like to update the application?", text(optional));
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> opensMain(splash));
        assertTrue(Utils.isRegistered());

        // Raising minBuild as well turns the same prompt into a forced one: the negative button is
        // hidden and main is never started.
        StandInServer.minBuild = 316;
        Activity second = launch();
        // dialogAfter(optional) skips the first dialog, which is still the latest record.
        AlertDialog forced = dialogAfter(optional);
        assertEquals("INFO: New version is available. Please update the application to continue...", text(forced));
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertNull(shadowOf(second).peekNextStartedActivity());
    }

    @Test
    public void vpnAddressIsToldToCloseTheVpn() throws Exception {
        // Listing the loopback address as a VPN address makes the start flow stop at the VPN
        // dialog, without registering or opening main.
        StandInServer.vpnAddresses.add("127.0.0.1");
        Activity splash = launch();
        assertEquals("INFO: Close your VPN connection to continue...", text(dialogAfter(null)));
        assertTrue(!Utils.isRegistered() && shadowOf(splash).peekNextStartedActivity() == null);
    }

    @Test
    public void failingHostsAreTriedInTurnThenTryAgainRetries() throws Exception {
        AlertDialog previous = null;
        // Runs the host failover once for a fresh install (register) and once with a stored id
        // (connect).
        for (String endpoint : new String[] {"register", "connect"}) {
            setUp();
            if (endpoint.equals("connect")) {
                prefs.edit().putString("UI", Utils.encrypt("U2")).commit();
            }
            // With hosts a, b and c down, the recorded requests show the order: a, b, a fetch of
            // /hosts, c, then a again before TRY AGAIN is shown.
            StandInServer.downHosts.addAll(List.of("a", "b", "c"));
            Activity splash = launch();
            AlertDialog tryAgain = dialogAfter(previous);
            assertEquals("TRY AGAIN: Could not establish connection! Would you like to retry?", text(tryAgain));
            assertEquals(List.of("/a/" + endpoint, "/b/" + endpoint, "/hosts", "/c/" + endpoint, "/a/" + endpoint),
                    StandInServer.requests);
            // Bringing a back up lets the retry succeed on the first host.
            StandInServer.downHosts.remove("a");
            tryAgain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> opensMain(splash));
            previous = tryAgain;
        }
    }

    @Test
    public void noNetworkAsksToCheckTheConnection() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without active network info the device appears offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Host a is down as well. Clearing downHosts before the positive button is pressed lets
        // the retry reach main.
        StandInServer.downHosts.add("a");
        Activity splash = launch();
        AlertDialog check = dialogAfter(null);
        assertEquals("Connection: Please check your internet connection!", text(check));
        StandInServer.downHosts.clear();
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> opensMain(splash));
    }
}
