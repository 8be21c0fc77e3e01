// Stand-in for the app's server (register, connect, host list) and for the tunnel's upstream
// HTTP proxy. One HttpServer on 127.0.0.1; every request goes through handle(), which
// dispatches by the last path segment. The segment before it names the host the app asked
// ("a", "b", a listed host ...), so a host can be taken down with downHosts.
// The answers are made from the request: the device id and the user's count it carries, its
// build number (update check) and the address it comes from (VPN check).
package com.selnenex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Hosts (path prefixes) that answer 503; "" is the host list's own host. */
    public static final Set<String> downHosts = ConcurrentHashMap.newKeySet();
    /** Client addresses the server takes for VPN exits. */
    public static final Set<String> vpnAddresses = ConcurrentHashMap.newKeySet();
    /** Hosts named in the host list answer. */
    public static final List<String> listedHosts = new CopyOnWriteArrayList<>();
    /** Every path asked, in order (proxied requests excluded). */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Builds below latestBuild are told "Update Required", forced below minBuild. */
    public static volatile int latestBuild;
    public static volatile int minBuild;
    /** Ad settings given to every user: splash ad unit (AUIS), browser ad unit (AUI), ASR. */
    public static volatile String splashAdUnit;
    public static volatile String browserAdUnit;
    public static volatile int retryOnNoFill;

    /** uid -> connect count of every user the server knows. */
    private static final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private static HttpServer server;

    static {
        reset();
    }

    private StandInServer() {
    }

    /** Back to the server's first state: every host up, no users, no update, AdMob without retry. */
    public static void reset() {
        downHosts.clear();
        vpnAddresses.clear();
        listedHosts.clear();
        listedHosts.add("c");
        requests.clear();
        counts.clear();
        latestBuild = 0;
        minBuild = 0;
        splashAdUnit = "ca-app-pub-0000000000000000/0000000000";
        browserAdUnit = "ca-app-pub-0000000000000000/0000000001";
        retryOnNoFill = 0;
    }

    /** Starts the server on 127.0.0.1:port, once per process; later calls keep it. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on http://127.0.0.1:" + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            if (uri.getHost() != null) {
                forward(exchange, uri);
                return;
            }
            String path = uri.getPath();
            requests.add(path);
            if (java.util.Arrays.asList(SuggestionsHandler.PATHS).contains(path)) {
                new SuggestionsHandler().handle(exchange);
                return;
            }
            String[] parts = path.split("/");
            String endpoint = parts.length > 0 ? parts[parts.length - 1] : "";
            String host = parts.length > 2 ? parts[parts.length - 2] : "";
            if (downHosts.contains(host)) {
                send(exchange, 503, "");
                return;
            }
            Map<String, String> query = query(uri.getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            switch (endpoint) {
                case "register":
                    send(exchange, 200, register(exchange, query));
                    break;
                case "connect":
                    send(exchange, 200, connect(exchange, query));
                    break;
                case "hosts":
                    StringBuilder list = new StringBuilder("[");
                    for (String listed : listedHosts) {
                        list.append(list.length() > 1 ? "," : "")
                                .append("{\"host\":\"").append(base).append('/').append(listed).append("\",\"ca\":\"\"}");
                    }
                    send(exchange, 200, list.append(']').toString());
                    break;
                default:
                    send(exchange, 404, "");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /** Registers the device named by the request's id (the same device keeps its uid). */
    private static String register(HttpExchange exchange, Map<String, String> query) {
        String device = decrypt(query.get("id"));
        String uid = "U" + Integer.toHexString(device.hashCode());
        counts.putIfAbsent(uid, 0);
        String data = "{\"uid\":\"" + uid + "\",\"pac\":\"pac-" + uid + "\",\"prv\":\"prv-" + uid
                + "\",\"pub\":\"pub-" + uid + "\",\"cnt\":" + counts.get(uid) + "," + settings(exchange) + "}";
        return check(exchange, query, "\"data\":" + data);
    }

    /** Connects a user: a count other than the server's is answered with CNT and the right count. */
    private static String connect(HttpExchange exchange, Map<String, String> query) {
        String user = decrypt(query.get("u"));
        int cut = user.lastIndexOf('_');
        String uid = user.substring(0, cut);
        int count = Integer.parseInt(user.substring(cut + 1));
        Integer known = counts.putIfAbsent(uid, count);
        if (known != null && known != count) {
            return "{\"status\":1,\"data\":\"CNT" + known + "\"}";
        }
        counts.put(uid, count + 1);
        return check(exchange, query, "\"data\":\"pac-" + uid + "-" + (count + 1) + "\"," + settings(exchange));
    }

    private static String settings(HttpExchange exchange) {
        return "\"hp\":\"127.0.0.1:" + exchange.getLocalAddress().getPort() + "\",\"ip\":\"127.0.0.1\",\"tp\":"
                + exchange.getLocalAddress().getPort() + ",\"tt\":5,\"auid\":\"" + browserAdUnit + "\",\"auids\":\""
                + splashAdUnit + "\",\"asr\":" + retryOnNoFill + ",\"aff\":4,\"ac\":3,\"ar\":2,\"at\":\"interstitial\"";
    }

    /** Wraps an answer: status 0 with a message when the request's build or address is refused. */
    private static String check(HttpExchange exchange, Map<String, String> query, String answer) {
        int build = Integer.parseInt(query.getOrDefault("b", "0"));
        if (vpnAddresses.contains(exchange.getRemoteAddress().getAddress().getHostAddress())) {
            return "{\"status\":0,\"message\":\"Close your VPN and try again\"," + answer + "}";
        }
        if (build < latestBuild) {
            return "{\"status\":0,\"message\":\"Update Required\",\"forceToUpdate\":" + (build < minBuild) + ","
                    + answer + "}";
        }
        return "{\"status\":1," + answer + "}";
    }

    /** The upstream proxy: fetches an absolute URL on this machine and hands back the answer. */
    private static void forward(HttpExchange exchange, URI uri) throws IOException {
        if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
            send(exchange, 403, "");
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(exchange.getRequestMethod());
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(body);
            in.close();
        }
        send(exchange, code, body.toString(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The server's side of the app's RC4 (Fibonacci key) over Base64. */
    static String decrypt(String text) {
        byte[] data = Base64.getMimeDecoder().decode(text);
        int[] fibonacci = {0, 1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233};
        byte[] key = new byte[16];
        for (int i = 0; i < 14; i++) {
            key[(6 + i) % 14] = (byte) (fibonacci[i] + 22);
        }
        int[] state = new int[256];
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + state[i] + key[(i + 15) % 16]) & 0xFF;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + state[i]) & 0xFF;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
            data[n] ^= state[(state[i] + state[j]) & 0xFF];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
