// A stand-in for the app's backend, which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver that answers the app's endpoints under /api/ from a seed file (plain
// JSON) and what the app writes, checks logins and tokens, logs SMS codes and serves uploads.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A failed call: answered as the envelope with a non-zero retcode (or an HTTP status). */
    static final class Fail extends RuntimeException {
        final int code;
        final int http;
        JsonElement data = JsonNull.INSTANCE;

        Fail(int code, String msg) {
            this(code, msg, 200);
        }

        Fail(int code, String msg, int http) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    /** An uploaded file part. */
    static final class Part {
        String name, filename;
        byte[] bytes;
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method, path;
        final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, String> vars = new HashMap<>();
        final List<Part> parts = new ArrayList<>();
        JsonElement body = JsonNull.INSTANCE;
        JsonObject me;          // the logged-in agent, null on public calls
        JsonObject pageInfo;    // set by Routes.page
        JsonObject extend;      // extra counters some lists send

        /** The first non-empty value among the names, from the query, the path or the JSON body. */
        String p(String... names) {
            for (String n : names) {
                String v = q.get(n);
                if (v == null) v = vars.get(n);
                if (v == null && body.isJsonObject() && body.getAsJsonObject().has(n)) {
                    JsonElement e = body.getAsJsonObject().get(n);
                    v = e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
                if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
            }
            return "";
        }

        int i(String name, int def) {
            try {
                return (int) Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String meId() {
            return me == null ? "" : me.get("pkid").getAsString();
        }
    }

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String[]> accessTokens = new HashMap<>(); // token -> {agent pkid, expiry millis}
    private final Map<String, String> refreshTokens = new HashMap<>(); // token -> agent pkid
    private final Map<String, byte[]> files = new HashMap<>();
    private final Routes routes = new Routes(this);
    private HttpServer http;
    private ExecutorService pool;
    private JsonObject db;

    private StandInServer() {
    }

    /** Starts on 127.0.0.1, on the given port (0: a free one), with the seed's data. */
    public static StandInServer start(String seedJson) throws IOException {
        return start(seedJson, 0);
    }

    public static StandInServer start(String seedJson, int port) throws IOException {
        StandInServer s = new StandInServer();
        s.reset(seedJson);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        log("listening on " + s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Replaces all data with a new seed, and forgets the SMS codes and uploads. Issued tokens stay
     * valid for as long as their account is in the new data.
     */
    public void reset(String seedJson) {
        synchronized (lock) {
            db = JsonParser.parseString(seedJson).getAsJsonObject();
            codes.clear();
            files.clear();
        }
    }

    /** The live store. */
    public JsonObject data() {
        return db;
    }

    public String lastCode(String phone) {
        synchronized (lock) {
            return codes.get(phone);
        }
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** Standalone: [seed.json path] [port]. */
    public static void main(String[] args) throws IOException {
        String seedPath = args.length > 0 ? args[0] : "stubs/server/seed.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        start(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), port);
    }

    static void log(String msg) {
        System.out.println("[stand-in server] " + msg);
    }

    // ---- what the routes use ----

    JsonObject db() {
        return db;
    }

    String makeCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks and uses up the code last sent to the phone. */
    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(1, "验证码错误");
        codes.remove(phone);
    }

    /** New tokens for the agent, in the keys the app reads. */
    JsonObject issueTokens(String agentId) {
        long expiresIn = db.has("config") && db.getAsJsonObject("config").has("expiresIn")
                ? db.getAsJsonObject("config").get("expiresIn").getAsLong() : 7200;
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, new String[]{agentId, String.valueOf(System.currentTimeMillis() + expiresIn * 1000)});
        refreshTokens.put(refresh, agentId);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", refresh);
        o.addProperty("tokenType", "Bearer");
        o.addProperty("expiresIn", expiresIn);
        return o;
    }

    /** Swaps a refresh token for new tokens; null when it is unknown. */
    JsonObject refresh(String refreshToken) {
        String agentId = refreshTokens.remove(refreshToken);
        return agentId == null ? null : issueTokens(agentId);
    }

    /** Forgets every token of the agent (logout, password change, cancellation). */
    void dropTokens(String agentId) {
        accessTokens.values().removeIf(v -> v[0].equals(agentId));
        refreshTokens.values().removeIf(agentId::equals);
    }

    String saveFile(Part part) {
        String fn = part.filename == null ? "file" : part.filename.replaceAll("[^\\w.-]", "_");
        String name = (files.size() + 1) + "_" + fn;
        files.put(name, part.bytes);
        return baseUrl() + "/files/" + name;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (lock) {
                    f = files.get(path.substring(7));
                }
                String type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
                send(ex, f == null ? 404 : 200, type, f == null ? new byte[0] : f);
                return;
            }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path.replaceFirst("^/api/", "").replaceAll("/+$", "");
            parseQuery(ex.getRequestURI().getRawQuery(), r.q);
            byte[] raw = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.startsWith("multipart/")) {
                parseMultipart(raw, ctype.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else if (raw.length > 0) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                try {
                    r.body = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    r.body = new JsonPrimitive(text);
                }
            }
            JsonObject reply = new JsonObject();
            int status = 200;
            synchronized (lock) {
                try {
                    Routes.Route route = routes.find(r);
                    if (route == null) throw new Fail(404, "no such endpoint: " + r.method + " " + r.path, 404);
                    if (!route.open) r.me = authorize(ex.getRequestHeaders().getFirst("Authorization"));
                    JsonElement data = route.handler.handle(r);
                    reply.addProperty("retcode", 0);
                    reply.addProperty("retmsg", "");
                    reply.add("data", data == null ? JsonNull.INSTANCE : data);
                    if (r.pageInfo != null) reply.add("pageInfo", r.pageInfo);
                    if (r.extend != null) reply.add("extend", r.extend);
                } catch (Fail f) {
                    status = f.http;
                    reply.addProperty("retcode", f.code);
                    reply.addProperty("retmsg", f.getMessage());
                    reply.add("data", f.data);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    reply.addProperty("retcode", 500);
                    reply.addProperty("retmsg", String.valueOf(e));
                }
            }
            log(r.method + " " + path + (r.q.isEmpty() ? "" : " " + r.q) + " -> " + status + " retcode " + reply.get("retcode"));
            send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject authorize(String header) {
        String token = header == null ? "" : header.replaceFirst("^\\S+\\s+", "").trim();
        String[] t = accessTokens.get(token);
        if (t == null || Long.parseLong(t[1]) < System.currentTimeMillis()) throw new Fail(401, "登录已失效，请重新登录", 401);
        JsonObject me = Routes.find(db, "agents", "pkid", t[0]);
        if (me == null) throw new Fail(401, "账号不存在", 401);
        return me;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String kv : raw.split("[&?]")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            p.filename = head.contains("filename=") ? head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
            int end = next - 2; // the CRLF before the delimiter
            p.bytes = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, end));
            if (p.filename == null) r.q.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
            else r.parts.add(p);
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
