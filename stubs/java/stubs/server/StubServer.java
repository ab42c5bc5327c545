/*
 * Stand-in for the app's server: one in-process HTTP server on 127.0.0.1 that answers the API
 * (NetClient's BASEURL, /api/v1/...), the token endpoint at TokenHOST, and the Baidu object storage
 * (BOS) the uploads go to. This file holds the plumbing (routing, the {"returnStatus","returnMsg",
 * "data"} envelope, bearer-token checks, seed loading) and what several areas share (users, comments,
 * notices). Each area's calls are in its own *Api class, its seed data in stubs/data/seed/<area>.json.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public final class StubServer {

    /** A handler returns the envelope's data, or a {@link Raw} answer. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer outside the envelope (token JSON, stored files, plain text). */
    public static final class Raw {
        final int code;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int code, String type, byte[] bytes) {
            this.code = code;
            this.type = type;
            this.bytes = bytes;
        }

        public static Raw json(int code, Object o) {
            return new Raw(code, "application/json;charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
        }

        public Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** Ends a call with an HTTP error code and an envelope carrying the message. */
    public static final class HttpError extends RuntimeException {
        final int code;

        public HttpError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path, query, body, and who is calling. */
    public static final class Req {
        public final HttpExchange ex;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final List<String> params = new ArrayList<>();
        public final byte[] body;

        Req(HttpExchange ex, byte[] body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getRawPath();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String q(String name) {
            return query.get(name);
        }

        public int qInt(String name, int def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        public String param(int i) {
            return params.get(i);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JSONObject json() {
            return JSON.parseObject(text());
        }

        public Map<String, String> form() {
            return parseForm(text());
        }

        /** The signed-in user's id from the bearer token, or null (client tokens carry no user). */
        public String optMe() {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) return null;
            return AuthApi.userOf(auth.substring(7).trim());
        }

        /** The signed-in user's id; without a valid user token the call is answered 401. */
        public String me() {
            String id = optMe();
            if (id == null) throw new HttpError(401, "unauthorized");
            return id;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
        }

        /** Matches "{x}" segments one by one; a last "**" takes the rest of the path. */
        boolean match(String method, String path, List<String> out) {
            if (!this.method.equals(method)) return false;
            String[] p = path.split("/", -1);
            List<String> got = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("**")) {
                    StringBuilder rest = new StringBuilder();
                    for (int j = i; j < p.length; j++) rest.append(j > i ? "/" : "").append(decode(p[j]));
                    if (rest.length() == 0) return false;
                    got.add(rest.toString());
                    out.addAll(got);
                    return true;
                }
                if (i >= p.length) return false;
                if (parts[i].startsWith("{")) {
                    got.add(decode(p[i]));
                } else if (!parts[i].equals(p[i])) {
                    return false;
                }
            }
            if (p.length != parts.length) return false;
            out.addAll(got);
            return true;
        }
    }

    private static final String API = "/api/v1/";
    private static final Object LOCK = new Object();
    private static final AtomicLong IDS = new AtomicLong(100000);
    private static final List<Route> ROUTES = new ArrayList<>();
    private static final Map<String, Route> EXACT = new HashMap<>();

    /** Shared stores: users (by id), comments of every kind, notices. */
    public static final Map<String, JSONObject> USERS = new LinkedHashMap<>();
    public static final List<JSONObject> MESSAGES = new ArrayList<>();
    public static final List<JSONObject> NOTICES = new ArrayList<>();

    /** Paths (or parts of them) answered 503, as by a server that is down, until they are removed again. */
    public static final java.util.Set<String> DOWN = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free one) and returns its base URL, e.g. http://127.0.0.1:34567. */
    public static String start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            AuthApi.register();
            HomeApi.register();
            FindApi.register();
            MeetApi.register();
            ResourceApi.register();
            EntApi.register();
            MineApi.register();
            StorageApi.register();
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            return "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the stand-in alone: java stubs.server.StubServer [port]. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    /** Registers a handler; a path without a leading "/" is under /api/v1/. */
    public static void route(String method, String path, Handler h) {
        String full = path.startsWith("/") ? path : API + path;
        Route r = new Route(method, full, h);
        if (full.contains("{") || full.contains("**")) ROUTES.add(r);
        else EXACT.put(method + " " + full, r);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(ex, body);
            Route route = EXACT.get(req.method + " " + req.path);
            if (route == null) {
                for (Route r : ROUTES) {
                    if (r.match(req.method, req.path, req.params)) {
                        route = r;
                        break;
                    }
                    req.params.clear();
                }
            }
            Raw answer;
            if (DOWN.stream().anyMatch(req.path::contains)) {
                answer = envelope(503, "503", "unavailable", null);
            } else if (route == null) {
                answer = envelope(404, "404", "no such call: " + req.method + " " + req.path, null);
            } else {
                try {
                    Object data;
                    synchronized (LOCK) {
                        data = route.handler.handle(req);
                    }
                    answer = data instanceof Raw ? (Raw) data : envelope(200, "000", "success", data);
                } catch (HttpError e) {
                    answer = envelope(e.code, String.valueOf(e.code), e.getMessage(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = envelope(500, "500", String.valueOf(e), null);
                }
            }
            if (Boolean.getBoolean("stubs.log")) {
                System.out.println("stub: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.code);
            }
            send(ex, answer);
        } finally {
            ex.close();
        }
    }

    /** A successful envelope with its own message (the SMS calls' callers toast "msg"). */
    public static Raw ok(String msg, Object data) {
        return envelope(200, "000", msg, data);
    }

    private static Raw envelope(int code, String status, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("returnStatus", status);
        o.put("returnMsg", msg);
        o.put("msg", msg);
        o.put("data", data);
        return new Raw(code, "application/json;charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Raw a) throws IOException {
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        for (Map.Entry<String, String> h : a.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(a.code, a.bytes.length == 0 ? -1 : a.bytes.length);
        if (a.bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(a.bytes);
            }
        }
    }

    // ---- helpers shared by the areas ----

    public static String newId() {
        return String.valueOf(IDS.incrementAndGet());
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** Reads stubs/data/seed/<area>.json from the class path. */
    public static JSONObject seed(String area) {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed/" + area + ".json")) {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The objects of a seed array, stored by their "id". */
    public static Map<String, JSONObject> byId(JSONArray arr) {
        Map<String, JSONObject> m = new LinkedHashMap<>();
        for (int i = 0; i < arr.size(); i++) {
            JSONObject o = arr.getJSONObject(i);
            m.put(o.getString("id"), o);
        }
        return m;
    }

    public static JSONObject user(String id) {
        return USERS.get(id);
    }

    /** One page (1-based) of a list; an empty list past the end. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // ---- comments (videos, resources, the user wall) ----

    /** Stores a comment by `author` on a target ("user", "video", "resource") and returns it. */
    public static JSONObject addMessage(String author, String targetType, String targetId, String content) {
        JSONObject m = new JSONObject(true);
        m.put("id", newId());
        m.put("authorId", author);
        m.put("targetType", targetType);
        m.put("targetId", targetId);
        m.put("content", content);
        m.put("likes", new JSONArray());
        MESSAGES.add(m);
        return m;
    }

    /** The comments on a target, newest first, as the lists show them to `viewer`. */
    public static List<JSONObject> messages(String targetType, String targetId, String viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = MESSAGES.size() - 1; i >= 0; i--) {
            JSONObject m = MESSAGES.get(i);
            if (m.getString("targetType").equals(targetType) && m.getString("targetId").equals(targetId)
                    && !EntApi.blocked(viewer, m.getString("authorId"))) {
                out.add(messageView(m, viewer));
            }
        }
        return out;
    }

    public static int messageCount(String targetType, String targetId) {
        int n = 0;
        for (JSONObject m : MESSAGES) {
            if (m.getString("targetType").equals(targetType) && m.getString("targetId").equals(targetId)) n++;
        }
        return n;
    }

    public static JSONObject message(String id) {
        for (JSONObject m : MESSAGES) if (m.getString("id").equals(id)) return m;
        return null;
    }

    public static JSONObject messageView(JSONObject m, String viewer) {
        JSONObject u = user(m.getString("authorId"));
        JSONArray likes = m.getJSONArray("likes");
        JSONObject v = new JSONObject(true);
        v.put("id", m.getString("id"));
        v.put("name", u.getString("name"));
        v.put("avatar", u.getString("avatar"));
        v.put("content", m.getString("content"));
        v.put("thumbsUpCount", likes.size());
        v.put("thumbsUp", likes.contains(viewer));
        return v;
    }

    /**
     * Likes and favourites: adds or removes the caller in the `set` array of the object that `find`
     * gives for the body's "id", as the body's boolean `flag` says; returns the new size.
     */
    public static int toggle(Req r, Function<String, JSONObject> find, String set, String flag) {
        String me = r.me();
        JSONObject b = r.json();
        JSONArray s = find.apply(b.getString("id")).getJSONArray(set);
        if (!b.getBooleanValue(flag)) s.remove(me);
        else if (!s.contains(me)) s.add(me);
        return s.size();
    }

    // ---- notices ----

    public static void notice(String userId, String title, String content) {
        JSONObject n = new JSONObject(true);
        n.put("id", newId());
        n.put("userId", userId);
        n.put("title", title);
        n.put("content", content);
        n.put("createDate", now());
        n.put("read", false);
        NOTICES.add(n);
    }

    // ---- plumbing ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq < 0) m.put(decode(kv), "");
            else m.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
        }
        return m;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
