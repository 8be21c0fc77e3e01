package com.selnenex.browser.proxy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void httpsTrustsTheGivenCertificateOnly() throws Exception {
        File store = new File(dir.getRoot(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-alias", "server", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret")
                .inheritIO().start();
        // A non-zero exit status means no keystore was made, so the test stops here.
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "secret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only the server's key managers are given; null trust managers and random source take the
        // JSSE defaults.
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            // The declared length 2 matches the two bytes of "[]".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        server.start();
        try {
            String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/hosts";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<Object> results = new ArrayList<>();
            // The first run passes the certificate's DER encoding; null in the second run adds no
            // trust, so the self-signed server should be refused.
            for (byte[] ca : new byte[][] {keyStore.getCertificate("server").getEncoded(), null}) {
                new RequestTask(activity, results::add, results::add).execute(url, ca);
            }
            // Idles the main looper so the results get delivered, and fails after 500 rounds of
            // about 20 ms each.
            for (int i = 0; results.size() < 2; i++) {
                assertTrue("timed out", i < 500);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(List.of("[]", false), results);
        } finally {
            server.stop(0);
        }
    }
}
