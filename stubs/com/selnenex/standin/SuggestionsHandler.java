// Stands in for the search engines' suggestion endpoints (Google, DuckDuckGo, Baidu, Naver):
// each path answers in its engine's format with two suggestions made from the query.
package com.selnenex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class SuggestionsHandler implements HttpHandler {

    /** The paths this handler answers, one per engine. */
    public static final String[] PATHS = {"/complete/search", "/ac/", "/su", "/nx/ac"};

    /**
     * Each answer carries exactly two invented suggestions, the decoded query followed by " one"
     * and " two", instead of an engine's real results, and any other request parameters are
     * ignored.
     */
    @Override
    public void handle(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String body;
        final String type;
        if (path.equals("/complete/search")) {
            final String query = xml(param(exchange, "q"));
            // Google's path always answers in this XML format, whereas the real endpoint picks its
            // format from the request's client or output parameter.
            body = "<?xml version=\"1.0\"?><toplevel><CompleteSuggestion><suggestion data=\"" + query
                    + " one\"/></CompleteSuggestion><CompleteSuggestion><suggestion data=\"" + query
                    + " two\"/></CompleteSuggestion></toplevel>";
            type = "text/xml; charset=UTF-8";
        } else if (path.equals("/ac/")) {
            final String query = param(exchange, "q");
            body = "[{\"phrase\":" + json(query + " one") + "},{\"phrase\":" + json(query + " two") + "}]";
            type = "application/json; charset=UTF-8";
        } else if (path.equals("/su")) {
            final String query = param(exchange, "wd");
            body = "[" + json(query) + ",[" + json(query + " one") + "," + json(query + " two") + "]]";
            type = "application/json; charset=UTF-8";
        } else if (path.equals("/nx/ac")) {
            final String query = param(exchange, "q");
            body = "{\"query\":[" + json(query) + "],\"items\":[[[" + json(query + " one") + "],["
                    + json(query + " two") + "]]]}";
            type = "application/json; charset=UTF-8";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(final HttpExchange exchange, final String name) {
        final String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                final int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(name)) {
                    return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String json(final String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String xml(final String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
