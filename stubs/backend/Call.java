package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the backend stand-in: verb, path parameters, query, body, and the logged-in user
 * the session cookie names.
 */
public class Call {

    public final Backend backend;
    public final Store store;
    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final String body;
    private final HttpExchange exchange;
    private JsonElement json;

    Call(Backend backend, HttpExchange exchange, String path) throws IOException {
        this.backend = backend;
        this.store = backend.store;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        this.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /** A path parameter ({name} in the route). */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A query parameter, or def when absent or empty. */
    public String query(String name, String def) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int queryInt(String name, int def) {
        String v = query.get(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(Backend.RET_PARAM_ERROR, "bad " + name);
        }
    }

    /** The body parsed as JSON (JsonNull for an empty body); a body that is not JSON is a param error. */
    public JsonElement json() {
        if (json == null) {
            try {
                json = body.trim().isEmpty() ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new ApiError(Backend.RET_PARAM_ERROR, "body is not JSON");
            }
        }
        return json;
    }

    /** The body as a JSON object; an empty body gives an empty object. */
    public JsonObject jsonObject() {
        JsonElement e = json();
        if (e.isJsonNull()) {
            return new JsonObject();
        }
        if (!e.isJsonObject()) {
            throw new ApiError(Backend.RET_PARAM_ERROR, "body is not a JSON object");
        }
        return e.getAsJsonObject();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The xid of the session cookie's user, or null. */
    public String user() {
        String cookie = header("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith(Backend.SESSION_COOKIE + "=")) {
                JsonObject session = store.get("sessions", p.substring(Backend.SESSION_COOKIE.length() + 1));
                return session == null ? null : session.get("xid").getAsString();
            }
        }
        return null;
    }

    /** The logged-in user's xid; without a session the reply is ret -1002 (not logged in). */
    public String requireUser() {
        String xid = user();
        if (xid == null) {
            throw new ApiError(Backend.RET_NOT_LOGIN, "not logged in");
        }
        return xid;
    }

    public void setCookie(String value) {
        exchange.getResponseHeaders().add("Set-Cookie", value + "; Path=/");
    }
}
