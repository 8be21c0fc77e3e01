/*
 * doInBackground opens the connection without any proxy, can swap in an SSL context that trusts
 * just the supplied certificate, and reads a 200 response as UTF-8 text; every other outcome
 * becomes null. onPostExecute then runs on the main thread and either passes the text on or, for
 * null, checks the activity's connectivity to pick the status flag.
 */
package com.selnenex.browser.proxy2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Fetches one server URL off the main thread. Params are {String url, byte[] caCertificate}; an
 * HTTPS URL with a certificate trusts that certificate. The body goes to the ResultCallback; a
 * failure goes to the StatusCallback as onStatus(false), or onStatus(true) when there is no
 * network at all.
 */
class RequestTask extends AsyncTask<Object, Void, String> {

    /**
     * Used only to reach the connectivity service in isOnline.
     */
    private final Activity activity;
    private final ResultCallback resultCallback;
    private final StatusCallback statusCallback;

    RequestTask(Activity activity, ResultCallback resultCallback, StatusCallback statusCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.statusCallback = statusCallback;
    }

    @Override
    protected String doInBackground(Object... params) {
        try {
            // A missing or wrongly typed parameter throws here and ends in the catch below, so the
            // task reports failure.
            URL url = new URL((String) params[0]);
            byte[] caCertificate = (byte[]) params[1];
            // The app's server is reached directly, never through the tunnel.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A plain http URL gives no HttpsURLConnection, so the certificate is ignored there; a
            // null or empty certificate keeps the platform's default trust.
            if (connection instanceof HttpsURLConnection && caCertificate != null && caCertificate.length > 0) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(trusting(caCertificate).getSocketFactory());
            }
            try {
                // Any status other than 200, for example 204 or 404, counts as a failure and
                // yields null.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    // Decoded as UTF-8 whatever charset the server declares.
                    return body.toString("UTF-8");
                }
            } finally {
                // Runs on both the non-200 return and the read path.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Timeouts, certificate errors and bad parameters all land here and become null, which
            // onPostExecute turns into a status callback.
            return null;
        }
    }

    /**
     * The key store starts empty and receives one entry, so trust managers built from it accept
     * only chains ending in that certificate, not the system CAs.
     */
    private static SSLContext trusting(byte[] caCertificate) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(caCertificate)));
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered.
        context.init(null, factory.getTrustManagers(), null);
        return context;
    }

    @Override
    protected void onPostExecute(String body) {
        if (body != null) {
            resultCallback.onResult(body);
        } else {
            // Offline gives onStatus(true); online but failed gives onStatus(false).
            statusCallback.onStatus(!isOnline());
        }
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
