package com.selnenex.browser.proxy;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The tunnel: a local port on this device whose connections are relayed to the upstream proxy
 * at the configured ip:port. The app's HTTP and HTTPS traffic is pointed at the local port
 * through the proxy system properties. Listeners and status functions are told on the main
 * thread; the status is 0 when connected.
 */
public final class ProxyController {

    public static final int STATUS_CONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_ERROR = 2;

    private static final ProxyController instance = new ProxyController();

    private static volatile String upstreamIp = "";
    private static volatile int upstreamPort;
    private static volatile int timeoutSeconds = 1;

    private final List<ProxyListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Function1<? super Integer, Unit>> statusFunctions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile boolean starting;
    private ServerSocket localSocket;

    private ProxyController() {
    }

    public static ProxyController getInstance() {
        return instance;
    }

    public static boolean isRunning() {
        return instance.running || instance.starting;
    }

    /** Sets the upstream proxy; a running tunnel uses it for its next connections. */
    public static void configure(String ip, int port, int timeoutSeconds) {
        upstreamIp = ip;
        upstreamPort = port;
        ProxyController.timeoutSeconds = timeoutSeconds;
    }

    /** Adds a listener; one added while the tunnel runs is told at once. */
    public void addListener(ProxyListener listener) {
        listeners.add(listener);
        if (running) {
            mainHandler.post(listener::onProxyStarted);
        }
    }

    public void removeListener(ProxyListener listener) {
        listeners.remove(listener);
    }

    /** Adds a status function (0 = connected); one added while the tunnel runs is told at once. */
    public void addStatusListener(Function1<? super Integer, Unit> function) {
        statusFunctions.add(function);
        if (running) {
            mainHandler.post(() -> function.invoke(STATUS_CONNECTED));
        }
    }

    public void removeStatusListener(Function1<? super Integer, Unit> function) {
        statusFunctions.remove(function);
    }

    /** Checks the upstream proxy, then opens the local port, off the main thread. */
    public void start() {
        if (running || starting) {
            return;
        }
        starting = true;
        setStatus(STATUS_CONNECTING);
        final String ip = upstreamIp;
        final int port = upstreamPort;
        final int timeoutMillis = timeoutSeconds * 1000;
        Thread tunnel = new Thread(() -> {
            try {
                try (Socket probe = new Socket()) {
                    probe.connect(new InetSocketAddress(ip, port), timeoutMillis);
                }
                localSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                final String localPort = String.valueOf(localSocket.getLocalPort());
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", localPort);
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", localPort);
                running = true;
                starting = false;
                setStatus(STATUS_CONNECTED);
                for (ProxyListener listener : listeners) {
                    mainHandler.post(listener::onProxyStarted);
                }
                acceptLoop(localSocket);
            } catch (IOException e) {
                starting = false;
                setStatus(STATUS_ERROR);
                for (ProxyListener listener : listeners) {
                    mainHandler.post(listener::onProxyError);
                }
            }
        }, "proxy-tunnel");
        tunnel.setDaemon(true);
        tunnel.start();
    }

    private void setStatus(int status) {
        for (Function1<? super Integer, Unit> function : statusFunctions) {
            mainHandler.post(() -> function.invoke(status));
        }
    }

    /** Relays each accepted connection to the upstream configured at that moment. */
    private static void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            Socket client = null;
            try {
                client = server.accept();
                final Socket upstream = new Socket();
                upstream.connect(new InetSocketAddress(upstreamIp, upstreamPort), timeoutSeconds * 1000);
                relay(client, upstream);
                relay(upstream, client);
            } catch (IOException e) {
                // one failed connection does not stop the tunnel; its client is let go
                closeQuietly(client);
            }
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /** Copies from one socket to the other on its own thread, closing both at the end. */
    private static void relay(final Socket from, final Socket to) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try (InputStream in = from.getInputStream()) {
                OutputStream out = to.getOutputStream();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // the other side closed
            } finally {
                try {
                    to.shutdownOutput();
                } catch (IOException e) {
                    // already closed
                }
            }
        }, "proxy-relay");
        thread.setDaemon(true);
        thread.start();
    }
}
