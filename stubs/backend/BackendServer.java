package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the server behind the URLs in AppConstants), which can't be had
 * here: a small HTTP server on loopback that keeps users, wallets and records, loaded from
 * demo.json beside it, and answers each endpoint the app posts to from that state. Routes are
 * keyed by the URL path; each group of endpoints registers its own in a class of this package.
 * Paths under /images/ answer with the placeholder PNG of that path under stubs/backend (the
 * slider's banners and the operators' icons), or 404.
 * The app reaches it when the system property "app.server" holds {@link #url()}.
 */
public class BackendServer {

    /** Answers a request's form params with the body of the reply. */
    public interface Route {
        String answer(Map<String, String> params) throws Exception;
    }

    /** Thrown by a route to answer with an HTTP error status. */
    public static class Status extends RuntimeException {
        public final int code;

        public Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    public static final String DEMO_DATA = "stubs/backend/demo.json";
    /** The param that holds the client's User-Agent header. */
    public static final String USER_AGENT = "User-Agent";

    public JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/images/", BackendServer::image);
        server.start();
        AccountRoutes.register(this);
        PlanRoutes.register(this);
        DmtRoutes.register(this);
        UserRoutes.register(this);
        RequestHistoryRoutes.register(this);
        LoginHistoryRoutes.register(this);
        HistoryRoutes.register(this);
        DmrRoutes.register(this);
        AepsRoutes.register(this);
        HomeRoutes.register(this);
    }

    /** Reloads the demo data, forgetting every change. */
    public void reset() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DEMO_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        server.stop(0);
    }

    /** The user with this id, or null. */
    public JsonObject user(String uid) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("uid").getAsString().equals(uid)) return u;
        }
        return null;
    }

    /** The user that the params' apiToken was given to at sign-in, or null. */
    public JsonObject caller(Map<String, String> params) {
        String token = params.get("apiToken");
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (token != null && u.has("apiToken") && u.get("apiToken").getAsString().equals(token)) return u;
        }
        return null;
    }

    /** A JSON array of the state, made empty when missing. */
    public JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    public static JsonObject answer(String statuscode, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", statuscode);
        o.addProperty("status", status);
        return o;
    }

    /** The answer for a caller whose token is unknown. */
    public static String expired() {
        return answer("FAILED", "Session expired, login again").toString();
    }

    /** The amount param "amt", or 0 when it is no number. */
    public static double amount(Map<String, String> p) {
        try {
            return Double.parseDouble(p.getOrDefault("amt", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String agent = exchange.getRequestHeaders().getFirst(USER_AGENT);
            params.put(USER_AGENT, agent == null ? "" : agent);
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) throw new Status(404);
            synchronized (this) {
                body = route.answer(params);
            }
        } catch (Status s) {
            code = s.code;
            body = s.getMessage();
        } catch (Exception e) {
            code = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void image(HttpExchange exchange) throws IOException {
        Path file = Paths.get("stubs/backend", exchange.getRequestURI().getPath());
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
