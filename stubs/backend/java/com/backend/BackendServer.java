// Replacement for the app's own server (home_url): HTTP plumbing, routing, uploads and the appview pages.
package com.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** One endpoint: answers a reply envelope (Req.ok / Req.reply) or throws Req.Fail. */
    interface Api {
        Map<String, Object> handle(Req r) throws Exception;
    }

    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static State state;

    static {
        UserApi.register(ROUTES);
        MemberApi.register(ROUTES);
        ShopApi.register(ROUTES);
    }

    public static synchronized void start() {
        if (server != null) return;
        if (state == null) state = State.load();
        try {
            final HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", BackendServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread t = new Thread(runnable, "backend");
                t.setDaemon(true);
                return t;
            }));
            // the dispatcher thread inherits the daemon flag of the thread that starts it
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend can't start on port " + PORT, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static synchronized void reset() {
        state = State.load();
    }

    public static synchronized State state() {
        if (state == null) state = State.load();
        return state;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend on " + BASE);
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("uploads/")) {
                byte[] file;
                synchronized (BackendServer.class) {
                    file = state().uploads.get(path.substring(8));
                }
                if (file == null) send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return;
            }
            if (path.startsWith("appview/")) {
                State.Row page;
                synchronized (BackendServer.class) {
                    page = state().pages.get(path.substring(8));
                }
                if (page == null) {
                    send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title") + "</title></head><body><h3>"
                            + page.get("title") + "</h3><p>" + page.get("content") + "</p></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/form-data")) parseMultipart(body, type, params, files);
            else if (type.startsWith("application/json") && body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else parseForm(new String(body, StandardCharsets.UTF_8), params);
            Map<String, Object> reply;
            String json;
            Api api = ROUTES.get(path);
            synchronized (BackendServer.class) {
                try {
                    if (api == null) throw new Req.Fail(404, "接口不存在");
                    reply = api.handle(new Req(state(), params, files));
                } catch (Req.Fail f) {
                    reply = Req.reply(f.code, f.getMessage(), new LinkedHashMap<String, Object>());
                }
                json = GSON.toJson(reply); // written while the state is locked
            }
            // the app's HttpURLConnection only reads 2xx bodies: business codes travel in errcode
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(Req.reply(500, "服务器错误：" + e, new LinkedHashMap<String, Object>())).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = text.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = text.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (head.matches("(?is).*\\bfilename=\".*")) {
                    files.put(name, content);
                    params.put(name + ".filename", head.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }
}
