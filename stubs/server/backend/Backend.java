/*
 * Stand-in for the game platform's backend, which can't be had here. It answers the three requests
 * the app sends, keeps what it is sent in memory, and prints each request it served and what it
 * stored. Start it on its own with: java stubs/server/backend/Backend.java PORT TRUSTED_HOST...
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Made only through start, whose constructor binds and starts serving; binding and readIds let a
 * caller inspect what requests stored, keyed by the raw cookie header.
 */
public final class Backend {

    /**
     * Finds each double-quoted string, allowing escaped characters; group 1 is the text between
     * the quotes with escapes left as they are, so {"ids":["7","8"]} yields ids, 7 and 8.
     */
    private static final Pattern JSON_STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    private final List<String> trustedHosts;
    /**
     * Concurrent maps, since binding and readIds may be called from a thread other than the
     * server's.
     */
    private final Map<String, Map<String, String>> bindings = new ConcurrentHashMap<>();
    /**
     * Read ids only grow: each request adds to the set, so a repeated id is kept once.
     */
    private final Map<String, Set<String>> readIds = new ConcurrentHashMap<>();

    private Backend(int port, List<String> trustedHosts) throws IOException {
        this.trustedHosts = trustedHosts;
        // Listens on loopback only; with port 0 the system picks a port, which url reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        // args[0] is the port and every later argument is a trusted host; a missing or non-numeric
        // port throws.
        Backend backend = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("backend: listening on " + backend.url());
    }

    public static Backend start(int port, String... trustedHosts) throws IOException {
        return new Backend(port, Arrays.asList(trustedHosts));
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The device bound for this cookie: deviceId, deviceType, language; null when none. */
    public Map<String, String> binding(String cookie) {
        return bindings.get(cookie);
    }

    /** The notification ids marked read for this cookie. */
    public Set<String> readIds(String cookie) {
        // An empty immutable set when the cookie never marked anything read, otherwise the live
        // set.
        return readIds.getOrDefault(cookie, Set.of());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        // The whole cookie header is the key, so "a=1; b=2" and "b=2; a=1" are different clients.
        String cookie = exchange.getRequestHeaders().getFirst("cookie");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        String stored = "";
        // Checked first, so any request without gameownerid gets 403 whatever its path.
        if (exchange.getRequestHeaders().getFirst("gameownerid") == null) {
            status = 403;
            answer = "{\"meta\":" + quote("gameownerid header missing") + "}";
        } else if (method.equals("GET") && path.equals("/api/v1/static/static-keys")) {
            List<String> hosts = new ArrayList<>();
            for (String host : trustedHosts) {
                hosts.add(quote(host));
            }
            // For trusted host play.example this answers
            // {"data":{"trustedHosts":["play.example"]}}.
            answer = "{\"data\":{\"trustedHosts\":[" + String.join(",", hosts) + "]}}";
        } else if (method.equals("POST") && path.equals("/api/v1/notification/push/bind")
                && cookie != null && query.containsKey("deviceId")) {
            // The whole query map is stored, replacing any earlier binding for the same cookie.
            bindings.put(cookie, query);
            stored = " stored binding " + query + " for cookie [" + cookie + "]";
            answer = "{\"data\":" + quote("bound " + query.get("deviceId")) + "}";
        } else if (method.equals("POST") && path.equals("/api/v1/notification/read") && cookie != null) {
            List<String> ids = new ArrayList<>();
            Matcher matcher = JSON_STRING.matcher(body);
            while (matcher.find()) {
                ids.add(matcher.group(1));
            }
            // Ids are added to the cookie's set, created on first use.
            readIds.computeIfAbsent(cookie, key -> ConcurrentHashMap.newKeySet()).addAll(ids);
            stored = " stored read " + ids + " for cookie [" + cookie + "]";
            answer = "{\"data\":" + quote("read " + ids) + "}";
        } else {
            // A bind without a cookie gets 400, while a bind with a cookie but no deviceId gets
            // 404.
            status = cookie == null ? 400 : 404;
            answer = "{\"meta\":" + quote("not served: " + method + " " + path) + "}";
        }
        System.out.println("backend: " + method + " " + exchange.getRequestURI() + " -> " + status + stored);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is the count of UTF-8 bytes, not of characters, so non-ASCII text is sent
        // whole.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        // No query gives an empty map, so a bind without parameters fails its deviceId check.
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            // The limit of 2 keeps any later "=" in the value; a key with no "=" maps to "", and a
            // repeated key keeps its last value.
            String[] parts = pair.split("=", 2);
            query.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
        }
        return query;
    }

    private static String decode(String text) {
        // URLDecoder also turns "+" into a space.
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        // Backslashes are doubled before quotes are escaped, so the escape backslashes added for
        // quotes are not doubled again: a"b becomes "a\"b".
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
