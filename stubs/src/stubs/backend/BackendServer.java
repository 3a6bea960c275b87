// Small working replacement for the backend REST API: an in-process HTTP server on 127.0.0.1 that
// answers every endpoint of the app's Retrofit interfaces from stubs/data/backend/backend.json and
// serves the stream, subtitle and image files under /files/.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Why: the app needs its REST backend to sign in, list what the user owns, play, download and
 * report progress. Everything that depends on the request (paging, ownership look-ups, auth
 * checks, tokens, stored progress, version status) is computed here; only the catalogue is data.
 */
public final class BackendServer {

    private static final String DATA = "/backend/backend.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern FRONT = Pattern.compile("^/v1/front-mobile/([^/]+)/(.+)$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static String base;
    private static JsonObject data;
    private static String latestOverride;
    private static String minimumOverride;
    /** Bearer tokens and Chromecast tokens, each mapped to the UID it was issued to. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, String> CAST_TOKENS = new ConcurrentHashMap<>();
    /** Key "uid|mediaId": view fields (last_position, watched_time, state) and download fields. */
    private static final Map<String, Map<String, Object>> PROGRESS = new ConcurrentHashMap<>();
    /** While set, stream segment (.bin) requests wait on it, so a download stays in progress. */
    private static volatile java.util.concurrent.CountDownLatch segmentGate;
    private static volatile String failingSegment;

    private BackendServer() {
    }

    /** Starts the server once; later calls with the server running do nothing. */
    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            data = load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(server::start, "backend-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("Backend server cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Forgets tokens, stored progress and version overrides, so each test starts clean. */
    public static synchronized void reset() {
        TOKENS.clear();
        CAST_TOKENS.clear();
        PROGRESS.clear();
        latestOverride = null;
        minimumOverride = null;
        holdSegments(false);
        failSegment(null);
    }

    /**
     * Test hook: holds (true) or releases (false) the answers to stream segment requests, as a
     * slow network would, so tests can act while a download is still running.
     */
    public static synchronized void holdSegments(boolean hold) {
        if (segmentGate != null) segmentGate.countDown();
        segmentGate = hold ? new java.util.concurrent.CountDownLatch(1) : null;
    }

    /** Test hook: requests for the segment file of this name are answered 503, as a failing CDN would; null ends it. */
    public static void failSegment(String name) {
        failingSegment = name;
    }

    /** Overrides the data's latest and minimum versions; null keeps the data's value. */
    public static synchronized void setVersions(String latest, String minimum) {
        latestOverride = latest;
        minimumOverride = minimum;
    }

    /** Issues a Bearer token for a UID as the token endpoint would, for tests that skip sign-in. */
    public static String issueToken(String uid) {
        String token = randomToken();
        TOKENS.put(token, uid);
        return token;
    }

    /** Last reported view position (seconds) of a media for a user, or null if none was reported. */
    public static Integer lastPosition(String uid, int mediaId) {
        return (Integer) progress(uid, mediaId).get("last_position");
    }

    /** Last reported download progress (percent) of a media for a user, or null. */
    public static Integer downloadProgress(String uid, int mediaId) {
        return (Integer) progress(uid, mediaId).get("download_progress");
    }

    /** A copy of everything stored for a user and media (view and download fields). */
    public static Map<String, Object> progress(String uid, int mediaId) {
        Map<String, Object> p = PROGRESS.get(uid + "|" + mediaId);
        return p == null ? new HashMap<>() : new HashMap<>(p);
    }

    // ---- request dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, List<String>> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                java.util.concurrent.CountDownLatch gate = segmentGate;
                if (gate != null && path.endsWith(".bin")) gate.await(120, java.util.concurrent.TimeUnit.SECONDS);
                String failing = failingSegment;
                if (failing != null && path.endsWith("/" + failing)) error(ex, 503, "-8", "Segment unavailable");
                else serveFile(ex, path.substring("/files/".length()));
            } else if (path.equals("/v1/token/gigya/generate") && "POST".equals(ex.getRequestMethod())) {
                if (basicOk(ex)) generateToken(ex, params(readBody(ex)));
            } else {
                Matcher m = FRONT.matcher(path);
                if (!m.matches() || !m.group(1).equals(str(data, "platform"))) {
                    error(ex, 404, "-8", "Unknown path " + path);
                } else if (m.group(2).equals("check/version")) {
                    if (basicOk(ex)) checkVersion(ex, q);
                } else {
                    String uid = bearerUid(ex);
                    if (uid != null) front(ex, uid, m.group(2), q);
                }
            }
        } catch (RuntimeException e) {
            error(ex, 500, "-8", String.valueOf(e));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    private static void front(HttpExchange ex, String uid, String rest, Map<String, List<String>> q)
            throws IOException {
        String[] s = rest.split("/");
        if (rest.equals("news")) {
            json(ex, 200, data.get("news"));
        } else if (rest.equals("user/ownerships")) {
            ownerships(ex, uid, intParam(q, "offset", 0), intParam(q, "limit", 25));
        } else if (rest.equals("chromecast/token")) {
            String token = randomToken();
            CAST_TOKENS.put(token, uid);
            JsonObject o = new JsonObject();
            o.addProperty("token", token);
            o.addProperty("refreshRate", data.get("castTokenRefreshRate").getAsInt());
            json(ex, 200, o);
        } else if (rest.equals("medias/last-position")) {
            lastPositions(ex, uid, q.getOrDefault("media_ids", new ArrayList<>()));
        } else if (s.length == 4 && s[0].equals("user") && (s[1].equals("views") || s[1].equals("downloads"))) {
            track(ex, uid, s[1].equals("views"), toInt(s[2]), s[3], q);
        } else if (s.length == 4 && s[0].equals("media") && s[2].equals("manifest")) {
            manifest(ex, uid, toInt(s[1]), s[3], q, "player");
        } else if (s.length == 4 && s[0].equals("media") && s[2].equals("download") && s[3].equals("manifest")) {
            manifest(ex, uid, toInt(s[1]), "widevine", q, "download");
        } else {
            error(ex, 404, "-8", "Unknown path " + rest);
        }
    }

    // ---- endpoints ----

    private static void generateToken(HttpExchange ex, Map<String, List<String>> form) throws IOException {
        String uid = first(form, "UID");
        String signature = first(form, "UIDSignature");
        String timestamp = first(form, "signatureTimestamp");
        if (uid == null || signature == null || timestamp == null || first(form, "device_uid") == null) {
            error(ex, 400, "-8", "UID, UIDSignature, signatureTimestamp and device_uid are required");
        } else if (!knownUser(uid) || !sha256Hex(uid + "_" + timestamp).equalsIgnoreCase(signature)) {
            error(ex, 403, "-8", "Invalid UID signature");
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("token", issueToken(uid));
            o.addProperty("refreshRate", data.get("tokenRefreshRate").getAsInt());
            json(ex, 200, o);
        }
    }

    private static void checkVersion(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        String version = first(q, "version");
        if (version == null || first(q, "os") == null) {
            error(ex, 400, "-8", "version and os are required");
            return;
        }
        JsonObject v = data.getAsJsonObject("versions");
        String latest = latestOverride != null ? latestOverride : str(v, "latest");
        String minimum = minimumOverride != null ? minimumOverride : str(v, "minimum");
        int code = compare(version, minimum) < 0 ? 2 : compare(version, latest) < 0 ? 1 : 0;
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("label", str(v.getAsJsonObject("labels"), String.valueOf(code)));
        o.addProperty("download_now_label", str(v, "downloadNowLabel"));
        o.addProperty("download_later_label", code == 1 ? str(v, "downloadLaterLabel") : null);
        o.addProperty("store_url", str(v, "storeUrl"));
        json(ex, 200, o);
    }

    /** One page of the user's ownerships; each media carries its ownership id and stored position. */
    private static void ownerships(HttpExchange ex, String uid, int offset, int limit) throws IOException {
        if (offset < 0 || limit < 0) {
            error(ex, 400, "-8", "offset and limit must not be negative");
            return;
        }
        List<JsonObject> owned = ownedBy(uid);
        JsonArray page = new JsonArray();
        for (int i = offset; i < owned.size() && i < (long) offset + limit; i++) {
            JsonObject own = owned.get(i);
            int ownershipId = own.get("id").getAsInt();
            JsonObject item = new JsonObject();
            if (own.has("season")) {
                JsonObject season = find("seasons", own.get("season").getAsInt()).deepCopy();
                JsonArray episodes = new JsonArray();
                for (JsonElement id : season.getAsJsonArray("episodes")) {
                    episodes.add(mediaFor(uid, id.getAsInt(), ownershipId));
                }
                season.add("episodes", episodes);
                item.add("season", season);
            } else {
                item.add("media", mediaFor(uid, own.get("media").getAsInt(), ownershipId));
            }
            page.add(item);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("offset", offset);
        pagination.addProperty("limit", limit);
        pagination.addProperty("total", owned.size());
        JsonObject o = new JsonObject();
        o.add("pagination", pagination);
        o.add("ownerships", page);
        json(ex, 200, o);
    }

    private static JsonObject mediaFor(String uid, int mediaId, int ownershipId) {
        JsonObject media = find("medias", mediaId).deepCopy();
        media.addProperty("ownership_id", ownershipId);
        media.addProperty("last_position", lastPosition(uid, mediaId));
        return media;
    }

    /**
     * Player or downloader manifest. With ownership_id the media must be in that ownership of this
     * user and not expired; without it (trailers) it must be one of the news items.
     */
    private static void manifest(HttpExchange ex, String uid, int mediaId, String type,
                                 Map<String, List<String>> q, String kind) throws IOException {
        JsonObject all = data.getAsJsonObject("manifests");
        JsonObject entry = all.has(String.valueOf(mediaId)) ? all.getAsJsonObject(String.valueOf(mediaId)) : null;
        if (entry == null || !entry.has(kind) || !type.equals("widevine")) {
            error(ex, 404, "-8", "Unknown media " + mediaId);
            return;
        }
        String ownership = first(q, "ownership_id");
        if (ownership == null) {
            if (kind.equals("download") || find("news", mediaId) == null) {
                error(ex, 403, "-8", "This media is not a trailer");
                return;
            }
        } else {
            JsonObject own = ownershipOf(uid, mediaId, toInt(ownership));
            if (own == null) {
                error(ex, 403, "-8", "Media " + mediaId + " is not owned with ownership " + ownership);
                return;
            }
            String endAt = str(find("medias", mediaId), "end_at");
            if (endAt != null && java.time.Instant.parse(endAt).isBefore(java.time.Instant.now())) {
                error(ex, 403, "-8", "The rights to this media have expired");
                return;
            }
        }
        json(ex, 200, entry.get(kind));
    }

    /** views/downloads start, ping and stop: stores the reported values for this user and media. */
    private static void track(HttpExchange ex, String uid, boolean view, int mediaId, String action,
                              Map<String, List<String>> q) throws IOException {
        if (!action.equals("start") && !action.equals("ping") && !action.equals("stop")) {
            error(ex, 404, "-8", "Unknown action " + action);
            return;
        }
        if (ownershipOf(uid, mediaId, null) == null && !(view && find("news", mediaId) != null)) {
            error(ex, 403, "-8", "Media " + mediaId + " is not owned");
            return;
        }
        Map<String, Object> p = PROGRESS.computeIfAbsent(uid + "|" + mediaId, k -> new ConcurrentHashMap<>());
        String prefix = view ? "" : "download_";
        p.put(prefix + "state", action);
        p.put(prefix + "updated_at", System.currentTimeMillis());
        if (view) {
            p.put("last_position", intParam(q, "last_position", 0));
            int watched = (Integer) p.getOrDefault("watched_time", 0);
            p.put("watched_time", watched + intParam(q, "watched_time", 0));
        } else {
            if (action.equals("start")) p.put("download_progress", 0);
            if (first(q, "download_progress") != null) p.put("download_progress", intParam(q, "download_progress", 0));
            if (action.equals("stop")) p.put("download_progress", 100);
            if (first(q, "download_time") != null) p.put("download_time", intParam(q, "download_time", 0));
        }
        send(ex, 204, null, null);
    }

    private static void lastPositions(HttpExchange ex, String uid, List<String> ids) throws IOException {
        JsonArray views = new JsonArray();
        for (String id : ids) {
            int mediaId = toInt(id);
            Map<String, Object> p = PROGRESS.get(uid + "|" + mediaId);
            if (p == null) continue;
            JsonObject v = GSON.toJsonTree(new LinkedHashMap<>(p)).getAsJsonObject();
            JsonObject media = find("medias", mediaId);
            JsonObject news = find("news", mediaId);
            v.addProperty("media_id", mediaId);
            v.addProperty("media_duration", (media != null ? media : news).get("duration").getAsInt());
            if (!v.has("last_position")) v.addProperty("last_position", 0);
            views.add(v);
        }
        JsonObject o = new JsonObject();
        o.add("views", views);
        json(ex, 200, o);
    }

    private static void serveFile(HttpExchange ex, String rel) throws IOException {
        rel = URLDecoder.decode(rel, "UTF-8");
        InputStream in = rel.contains("..") ? null : BackendServer.class.getResourceAsStream("/backend/files/" + rel);
        if (in == null) {
            error(ex, 404, "-8", "No file " + rel);
            return;
        }
        try (InputStream i = in) {
            String type = rel.endsWith(".json") ? "application/json" : rel.endsWith(".png") ? "image/png"
                    : rel.endsWith(".ttml") ? "application/ttml+xml" : rel.endsWith(".html") ? "text/html"
                    : "application/octet-stream";
            send(ex, 200, type, readAll(i));
        }
    }

    // ---- look-ups ----

    private static List<JsonObject> ownedBy(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("ownerships")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The user's ownership covering mediaId (a film, or a season holding it); null if none. */
    private static JsonObject ownershipOf(String uid, int mediaId, Integer ownershipId) {
        for (JsonObject own : ownedBy(uid)) {
            if (ownershipId != null && own.get("id").getAsInt() != ownershipId) continue;
            if (own.has("media") && own.get("media").getAsInt() == mediaId) return own;
            if (own.has("season")) {
                for (JsonElement id : find("seasons", own.get("season").getAsInt()).getAsJsonArray("episodes")) {
                    if (id.getAsInt() == mediaId) return own;
                }
            }
        }
        return null;
    }

    private static JsonObject find(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean knownUser(String uid) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) return true;
        }
        return false;
    }

    // ---- auth ----

    private static boolean basicOk(HttpExchange ex) throws IOException {
        JsonObject b = data.getAsJsonObject("basicAuth");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (str(b, "user") + ":" + str(b, "password")).getBytes(StandardCharsets.UTF_8));
        if (expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) return true;
        ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"backend\"");
        error(ex, 401, "401", "Basic credentials required");
        return false;
    }

    /** The UID bound to the request's Bearer token, or null after answering 401. */
    private static String bearerUid(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String uid = header != null && header.startsWith("Bearer ") ? TOKENS.get(header.substring(7)) : null;
        if (uid == null) error(ex, 401, "401", "A valid Bearer token is required");
        return uid;
    }

    // ---- helpers ----

    private static JsonObject load() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(DATA)) {
            if (in == null) throw new IOException("Resource " + DATA + " is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Compares dotted versions numerically: "3.0.10" is after "3.0.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static String sha256Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static Map<String, List<String>> params(String raw) throws IOException {
        Map<String, List<String>> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            out.computeIfAbsent(k, key -> new ArrayList<>()).add(v);
        }
        return out;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static int intParam(Map<String, List<String>> q, String key, int def) {
        String v = first(q, key);
        return v == null ? def : toInt(v);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String readBody(HttpExchange ex) throws IOException {
        return new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        json(ex, status, o);
    }

    /** Writes JSON with "{base}" in the data replaced by this server's own address. */
    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        String text = GSON.toJson(body).replace("{base}", base);
        send(ex, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body == null || status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
