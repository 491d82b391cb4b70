package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server (not served by any registry). A JDK HttpServer on
 * 127.0.0.1 that the app reaches as an HTTP proxy: the app's absolute URLs
 * (http://test-server.example/test/api/...) arrive here and are routed by path, with the
 * "/test" prefix dropped. Data lives in memory ({@link Store}); replies are {"ret":0,"data":...}
 * or {"ret":code,"msg":...}. Endpoint groups are the classes of this package that implement
 * {@link Endpoints}; each is found and registered when a Backend is created.
 */
public class Backend {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Cookie that carries the login session; the app keeps the whole Set-Cookie value. */
    public static final String SESSION_COOKIE = "xb_session";

    public static final int RET_NOT_LOGIN = -1002;
    public static final int RET_PARAM_ERROR = -3;
    public static final int RET_INTERNAL_ERROR = -1;

    public interface Handler {
        /** Returns the reply's "data" (null leaves it out), a {@link Raw} reply, or throws ApiError. */
        Object handle(Call call) throws Exception;
    }

    /** A reply written as it is, for endpoints whose layout is not {"ret":0,"data":...}. */
    public static class Raw {
        final int status;
        final String body;

        public Raw(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public Raw(Object json) {
            this(200, GSON.toJson(json));
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store = new Store();
    private final List<Route> routes = new java.util.concurrent.CopyOnWriteArrayList<>();
    private HttpServer server;

    public Backend() {
        registerGroups();
    }

    /** Method "*" matches any verb. Templates name path parts as {name}; a query string is ignored. */
    public void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    public void get(String template, Handler handler) {
        route("GET", template, handler);
    }

    public void post(String template, Handler handler) {
        route("POST", template, handler);
    }

    public void put(String template, Handler handler) {
        route("PUT", template, handler);
    }

    public void delete(String template, Handler handler) {
        route("DELETE", template, handler);
    }

    public void any(String template, Handler handler) {
        route("*", template, handler);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Creates a login session for a user row of table "users" and returns the cookie value. */
    public String newSession(String xid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject row = new JsonObject();
        row.addProperty("xid", xid);
        store.put("sessions", token, row);
        return SESSION_COOKIE + "=" + token;
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw reply;
        try {
            reply = dispatch(ex);
        } catch (ApiError e) {
            JsonObject o = new JsonObject();
            o.addProperty("ret", e.ret);
            o.addProperty("msg", e.getMessage());
            reply = new Raw(o);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(500, "");
        }
        byte[] bytes = reply instanceof UploadEndpoints.FileReply ? ((UploadEndpoints.FileReply) reply).data : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Raw dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/test/")) {
            path = path.substring(5);
        }
        String method = ex.getRequestMethod();
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if ((r.method.equals("*") || r.method.equals(method)) && m.matches()) {
                Call call = new Call(this, ex, path);
                for (int i = 0; i < r.names.size(); i++) {
                    call.pathParams.put(r.names.get(i), m.group(i + 1));
                }
                Object data = r.handler.handle(call);
                if (data instanceof Raw) {
                    return (Raw) data;
                }
                JsonObject o = new JsonObject();
                o.addProperty("ret", 0);
                if (data != null) {
                    o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                }
                return new Raw(o);
            }
        }
        return new Raw(404, "");
    }

    private void registerGroups() {
        try {
            File dir = new File(Backend.class.getResource("Backend.class").toURI()).getParentFile();
            String[] names = dir.list();
            java.util.Arrays.sort(names);
            for (String name : names) {
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                Class<?> c = Class.forName("backend." + name.substring(0, name.length() - 6), true,
                        Backend.class.getClassLoader());
                if (Endpoints.class.isAssignableFrom(c) && !c.isInterface()) {
                    ((Endpoints) c.getDeclaredConstructor().newInstance()).register(this);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot register endpoint groups", e);
        }
    }

    /** Starts the stand-in alone: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on 127.0.0.1:" + backend.port()
                + " (use it as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.port() + ")");
    }
}
