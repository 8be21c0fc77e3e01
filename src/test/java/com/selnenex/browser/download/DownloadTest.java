/*
 * Tests the browser's download flow under Robolectric against a local HttpServer on a free port.
 * Each test fires the current tab's WebView DownloadListener, plays the host granting storage
 * permission, then confirms or cancels the size dialog. It checks the outcome through toasts, the
 * notification, the saved file, the downloads repository and what the server recorded. The server
 * counts hits and logs each request's User-Agent and Cookie, and "/cut.bin" breaks off mid-body.
 * The transfer runs off the main thread, so await polls while idling the main looper to let posted
 * callbacks run.
 */
package com.selnenex.browser.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.selnenex.browser.utils.AppHelpers;

import com.selnenex.browser.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Sixteen bytes, so the dialog for a known length reads "Size: 16 B".
     */
    private static final byte[] BYTES = "0123456789abcdef".getBytes();

    private HttpServer server;
    /**
     * Written by the server's handler threads and read by the test thread, hence the atomic
     * counter and copy-on-write list.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private MainActivity activity;
    private DownloadListener listener;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and url() reads it back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // A missing header makes getFirst return null, which string concatenation turns into
            // the text "null", as in "test-agent null".
            sent.add(exchange.getRequestHeaders().getFirst("User-Agent") + " " + exchange.getRequestHeaders().getFirst("Cookie"));
            // Declaring 16 bytes but writing 5 before closing leaves the client with a body that
            // ends early.
            if (exchange.getRequestURI().getPath().equals("/cut.bin")) {
                // Promises the whole file, sends a part, then drops the connection.
                exchange.sendResponseHeaders(200, BYTES.length);
                exchange.getResponseBody().write(BYTES, 0, 5);
                exchange.getResponseBody().flush();
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // This attachment name is the one the first test expects to find in the public
            // Downloads directory.
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"file.bin\"");
            exchange.sendResponseHeaders(200, BYTES.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BYTES);
            }
        });
        server.start();
        // setup() takes the activity through create, start and resume, so the tabs manager has a
        // current tab whose WebView already holds the app's listener.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listener = shadowOf(activity.getTabsManager().getCurrentTab().getWebView()).getDownloadListener();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Plays the WebView reporting a download, then the host granting the storage permissions. */
    private AlertDialog startAndGrant(String url, long length) {
        listener.onDownloadStart(url, "test-agent", null, "application/octet-stream", length);
        // Fails unless the app asks for exactly these two permissions in this order.
        final String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Request code 1 is the code the PermissionsManager stub passes to requestPermissions.
        activity.onRequestPermissionsResult(1, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Up to 500 rounds of 20 ms, about ten seconds, each idling the main looper; the final assert
     * fails the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Notification notification() {
        // Reads the notification posted with id 0, or null when there is none, which the cancel
        // test relies on.
        return shadowOf((NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void downloadAsksShowsSavesNotifiesAndLists() throws Exception {
        final AlertDialog dialog = startAndGrant(url("/file.bin"), BYTES.length);
        assertEquals("Size: 16 B", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "file.bin");
        // Both toasts must have appeared, in either order.
        await(() -> ShadowToast.showedToast("Download started") && ShadowToast.showedToast("Download Completed"));
        // Waiting for the full length keeps the byte comparison from reading a partly written
        // file.
        await(() -> file.length() == BYTES.length);
        assertArrayEquals(BYTES, Files.readAllBytes(file.toPath()));
        assertEquals("Download Completed", notification().extras.getString(Notification.EXTRA_TEXT));
        // Polled because the repository entry may be stored after the completion toast and
        // notification.
        await(() -> AppHelpers.getAppComponent(activity).getDownloadsRepository().getAllDownloads().blockingGet().contains("file.bin"));
    }

    @Test
    public void bothRequestsCarryTheAgentAndThePagesCookies() throws Exception {
        // The cookie is set for the server's own origin, so the app must read it from
        // CookieManager and send it with its requests.
        CookieManager.getInstance().setCookie(url("/"), "session=1");
        startAndGrant(url("/file.bin"), BYTES.length).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each confirmed download makes two requests, so two log entries are awaited per download.
        await(() -> sent.size() == 2);
        // After the cookies are cleared the next pair must carry none, which shows the cookie is
        // read for each download.
        CookieManager.getInstance().removeAllCookies(null);
        startAndGrant(url("/file.bin"), BYTES.length).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sent.size() == 4);
        assertEquals(Arrays.asList("test-agent session=1", "test-agent session=1", "test-agent null", "test-agent null"), sent);
    }

    @Test
    public void aTransferCutShortEndsTheNotificationAsFailed() throws Exception {
        startAndGrant(url("/cut.bin"), BYTES.length).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The notification may still be missing while polling, hence the null check before reading
        // its text.
        await(() -> notification() != null && "Download Failed".equals(notification().extras.getString(Notification.EXTRA_TEXT)));
    }

    @Test
    public void offersWaitForTheRealAnswerAndARefusalShowsNoDialog() {
        // Counts are compared with this baseline, so only dialogs shown during this test matter.
        final int shown = ShadowDialog.getShownDialogs().size();
        listener.onDownloadStart(url("/file.bin"), "test-agent", null, "application/octet-stream", 5);
        listener.onDownloadStart(url("/file.bin"), "test-agent", null, "application/octet-stream", 5);
        // Android answers a request made while another one shows at once, with no results.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The denial reaches both pending offers at once; neither may show a dialog.
        activity.onRequestPermissionsResult(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // A fresh offer that is granted adds exactly one dialog, which shows the denied offers
        // were dropped, not kept for later.
        assertEquals("Size: 5 B", message(startAndGrant(url("/file.bin"), 5)));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unknownSizeIsShownAndCancelFetchesNothing() throws Exception {
        // A length of -1 is shown as "Unknown size".
        final AlertDialog dialog = startAndGrant(url("/file.bin"), -1);
        assertEquals("Size: Unknown size", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Sleeping and then idling gives any stray background transfer time to reach the server or
        // post a toast before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, hits.get());
        assertNull(notification());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failuresShowTheirMessageAndListNothing() throws Exception {
        // An address OkHttp cannot take: the transfer is never enqueued.
        startAndGrant("http://127.0.0.1:99999/file.bin", 5).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast says "Download failed" with a lower-case f, unlike the notification text
        // "Download Failed".
        await(() -> ShadowToast.showedToast("Download failed"));
        assertTrue(AppHelpers.getAppComponent(activity).getDownloadsRepository().getAllDownloads().blockingGet().isEmpty());

        new DownloadStatusMessageHandler(activity).accept(DownloadResult.FAILURE_LOCATION);
        // Idling lets any toast the handler posted to the main looper run before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cannot save the download in that location", ShadowToast.getTextOfLatestToast());
    }
}
