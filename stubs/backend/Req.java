// Stand-in backend (the app's own server can't be had): one request as a handler sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request: the JSON body's data (or a multipart "param" field; for mks routes their parameters) as {@link #data}, the
 * common fields, every query, form and multipart text field in {@link #params}, and the multipart files in {@link #files}.
 */
public class Req {
    public final String path;
    /** Never null: an absent or null data is an empty object. */
    public JsonObject data = new JsonObject();
    public String key, deviceType, token, userID, appVersion;
    public final Map<String, String> params = new HashMap<>();
    public final List<Upload> files = new ArrayList<>();
    private final BackendServer server;

    Req(BackendServer server, String path) {
        this.server = server;
        this.path = path;
    }

    /** A data value as text; null when absent or JSON null. */
    public String str(String name) {
        JsonElement e = data.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A data value as a whole number (a number or a numeric string); def when absent or empty. */
    public int num(String name, int def) {
        String s = str(name);
        if (s == null || s.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数错误：" + name);
        }
    }

    /** The logged-in user (found by the token), or Fail(101) when the token is missing or unknown. */
    public JsonObject user() {
        JsonElement id = token == null ? null : server.state().getAsJsonObject("tokens").get(token);
        JsonObject user = id == null ? null : BackendServer.find(server.list("users"), "id", id.getAsString());
        if (user == null) {
            throw new Fail(101, "登录已失效，请重新登录");
        }
        return user;
    }

    /** One uploaded file of a multipart request. */
    public static class Upload {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Upload(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
