/*
 * Stand-in for the app's HTTP backend (the PHP paths under /android/ and /android1_1/): a small
 * working server written from the app's callers, over an in-memory Store seeded from
 * stubs/server/seed.json. HTTP on port 80 and HTTPS on 443 of 127.0.0.1; stubs/hosts points
 * every host name the app names here. Not the real service.
 */
package com.norbero.stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

public class StubServer {

    /** One path's work: reads the request's parameters, answers the reply's object. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** The query parameters and the POST "req" JSON of one request, merged. */
    public static class Request {
        public final String path;
        public final JSONObject p = new JSONObject();
        public byte[] body = new byte[0];
        public String contentType = "";

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            return p.getString(key);
        }

        public int getInt(String key, int fallback) {
            String value = get(key);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The member whose username and userpwd this request carries, or null. */
        public JSONObject member() {
            return STORE.member(get("username"), get("userpwd"));
        }
    }

    public static final Store STORE = new Store();
    static final Map<String, Route> ROUTES = new HashMap<>();
    private static boolean started;

    static {
        ClassifyRoutes.register(ROUTES);
        NewsRoutes.register(ROUTES);
        AccountRoutes.register(ROUTES);
        JobRoutes.register(ROUTES);
        ResumeRoutes.register(ROUTES);
        PersonalRoutes.register(ROUTES);
        CompanyRoutes.register(ROUTES);
        ApplyRoutes.register(ROUTES);
        ResumeEditRoutes.register(ROUTES);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; a port already bound (another sandbox's start) is kept. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            http.createContext("/", StubServer::serve);
            http.setExecutor(Executors.newFixedThreadPool(4));
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::serve);
            https.setExecutor(Executors.newFixedThreadPool(2));
            https.start();
        } catch (BindException e) {
            System.err.println("stub server: ports already bound, using the running one");
        }
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("stub.keystore", "stubs/tls/server.jks");
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public static JSONObject reply(String result, String errormsg, Object list) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", result);
        reply.put("errormsg", errormsg);
        reply.put("list", list);
        return reply;
    }

    public static JSONObject ok(Object list) {
        return reply("1", "", list);
    }

    public static JSONObject done(String message) {
        return reply("1", message, null);
    }

    public static JSONObject fail(String message) {
        return reply("0", message, null);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] out;
        String type = "text/html; charset=utf-8";
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(path);
            readParams(exchange.getRequestURI().getRawQuery(), request.p);
            request.body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request.contentType = contentType == null ? "" : contentType;
            if (request.contentType.startsWith("application/x-www-form-urlencoded")) {
                JSONObject form = new JSONObject();
                readParams(new String(request.body, StandardCharsets.UTF_8), form);
                String req = form.getString("req");
                if (req != null && req.trim().startsWith("{")) {
                    request.p.putAll(JSON.parseObject(req));
                }
            }
            if (!(exchange instanceof HttpsExchange) && (request.p.containsKey("userpwd") || request.p.containsKey("password"))) {
                STORE.plainPasswords.add(path);
            }
            byte[] photo = STORE.photo(path);
            Route route = ROUTES.get(path.replaceFirst("^/android1_1/", "/android/"));
            if (photo != null) {
                out = photo;
                type = "image/png";
            } else if (route == null) {
                status = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (STORE) {
                    answer = route.handle(request);
                }
                out = (answer instanceof String ? (String) answer : JSON.toJSONString(answer))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static void readParams(String raw, JSONObject into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }
}
