// Stand-in backend (the app's own server can't be had): a small HTTP server on loopback that answers the app's endpoints
// from in-memory state seeded from data.json beside this class. Each group of endpoints lives in its own file
// (HomeApi, ...) with a static register(BackendServer) that the constructor calls.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** Answers one request with its data (a JsonElement, any Gson-serialisable value, or null), or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final Gson GSON = new Gson();
    private static final String[] COMMON = {"key", "deviceType", "token", "userID", "appVersion"};
    private final Map<String, Handler> posts = new HashMap<>();
    private final Map<String, Handler> mksRoutes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private HttpServer http;
    private int port;
    private JsonObject state;

    private BackendServer() {
        HomeApi.register(this);
        UserApi.register(this);
        CardApi.register(this);
        ProductApi.register(this);
        StoreApi.register(this);
        FeedbackApi.register(this);
        SignApi.register(this);
        MksApi.register(this);
        OrderApi.register(this);
        MksConsumeApi.register(this);
        MksCardApi.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with fresh state from data.json. */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        s.reset();
        s.bind(port);
        return s;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("backend stand-in at " + s.address());
    }

    private void bind(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public String address() {
        return "http://127.0.0.1:" + port + "/";
    }

    public int port() {
        return port;
    }

    public void stop() {
        http.stop(0);
    }

    /** Binds the same port again after {@link #stop()}; the state is kept. */
    public void restart() {
        stop();
        bind(port);
    }

    /** Drops all changes: state from data.json again, no uploads. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
    }

    /** A Retrofit endpoint: JSON {key, deviceType, token, userID, appVersion, data} or multipart → {status, msg, data}. */
    public void post(String path, Handler h) {
        posts.put(path, h);
    }

    /** An older mks endpoint: query or form parameters (also as Req.data; token = sessionId) → {result:"100", msg, data}. */
    public void mks(String path, Handler h) {
        mksRoutes.put(path, h);
    }

    /** The whole state, as loaded from data.json and changed since. Handlers run one at a time. */
    public JsonObject state() {
        return state;
    }

    public JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    /** The first object of the array whose key has the given text, or null. */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of the object with only the given keys. */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, o.get(k).deepCopy());
            }
        }
        return out;
    }

    /** Keeps an uploaded file; returns its relative URL ("img/..."), served like the bundled images. */
    public synchronized String keep(Req.Upload f) {
        String name = "up" + (uploads.size() + 1) + "-" + f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, f.bytes);
        return "img/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        String status = "";
        byte[] out;
        try {
            Handler h = posts.containsKey(path) ? posts.get(path) : mksRoutes.get(path);
            if (path.startsWith("/img/")) {
                out = image(path.substring(5));
                type = mime(path);
            } else if (h == null) {
                out = null;
            } else {
                boolean mks = !posts.containsKey(path);
                JsonElement data = null;
                String msg = "成功";
                try {
                    Req req = read(ex, path, mks);
                    synchronized (this) {
                        data = absolute(GSON.toJsonTree(h.handle(req)).deepCopy());
                    }
                    status = mks ? "100" : "1";
                } catch (Fail f) {
                    status = String.valueOf(f.status);
                    msg = f.getMessage();
                }
                JsonObject answer = new JsonObject();
                if (mks) {
                    answer.addProperty("result", status);
                } else {
                    answer.addProperty("status", Integer.parseInt(status));
                }
                answer.addProperty("msg", msg);
                answer.add("data", data);
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                code = 404;
                type = "text/plain; charset=utf-8";
                out = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain; charset=utf-8";
            out = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + path + " " + code + (status.isEmpty() ? "" : " status=" + status));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Req read(HttpExchange ex, String path, boolean mks) throws IOException {
        try {
            return parse(ex, path, mks);
        } catch (JsonParseException | IllegalStateException e) {
            throw new Fail(0, "请求不合法");
        }
    }

    private Req parse(HttpExchange ex, String path, boolean mks) throws IOException {
        Req r = new Req(this, path);
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            String param = r.params.get("param");
            if (param != null && !param.isEmpty()) {
                r.data = JsonParser.parseString(param).getAsJsonObject();
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r.params, new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String k : COMMON) {
                if (json.has(k) && json.get(k).isJsonPrimitive()) {
                    r.params.put(k, json.get(k).getAsString());
                }
            }
            if (json.has("data") && json.get("data").isJsonObject()) {
                r.data = json.getAsJsonObject("data");
            }
        }
        if (mks) {
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                r.data.addProperty(p.getKey(), p.getValue());
            }
        }
        r.key = r.params.get("key");
        r.deviceType = r.params.get("deviceType");
        r.token = r.params.get(mks ? "sessionId" : "token");
        r.userID = r.params.get("userID");
        r.appVersion = r.params.get("appVersion");
        return r;
    }

    private static void form(Map<String, String> into, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0 && at + sep.length + 2 <= body.length && body[at + sep.length] != '-') {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head), ct = PART_TYPE.matcher(head);
            if (!name.find()) {
                throw new JsonParseException("multipart part without a name");
            }
            if (file.find()) {
                r.files.add(new Req.Upload(name.group(1), file.group(1), ct.find() ? ct.group(1).trim() : null, content));
            } else {
                r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Relative "img/..." URLs in the answer (also inside '@' or ',' joined lists) become absolute on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                o.add(k, absolute(o.get(k)));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("img/")) {
            return GSON.toJsonTree(e.getAsString().replaceAll("(^|[@,])img/", "$1" + Matcher.quoteReplacement(address()) + "img/"));
        }
        return e;
    }

    private synchronized byte[] image(String name) throws IOException {
        if (name.contains("/") || name.contains("..")) {
            return null;
        }
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        InputStream in = BackendServer.class.getResourceAsStream("img/" + name);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".apk") ? "application/vnd.android.package-archive" : p.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
    }
}
