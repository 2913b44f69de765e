// Stand-in for the app's server: a small HTTP server (the JDK's com.sun.net.httpserver) with its
// state in memory, one handler per endpoint that the app calls. Every answer is computed from
// what the app sent and the state earlier requests left. Run by the tests and by the README's
// start command on 127.0.0.1, on a free port.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class AppServer {

    /**
     * One endpoint: reads the request, answers the reply's JSON object or a Page.
     */
    public interface Handler {
        Object handle(Request request) throws ApiException;
    }

    /**
     * An answer whose fields stand beside code and msg (result among them).
     */
    public static final class Reply extends LinkedHashMap<String, Object> {
    }

    /**
     * A refusal: the reply carries code and msg, no result.
     */
    public static final class ApiException extends Exception {
        final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String host;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, String host, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.query = query;
            this.body = body;
        }

        public JsonObject json() {
            JsonObject object = GSON.fromJson(body, JsonObject.class);
            return object != null ? object : new JsonObject();
        }

        public String param(String key) throws ApiException {
            String value = query.get(key);
            if (value == null || value.isEmpty()) {
                throw new ApiException(ServerState.CODE_BAD_REQUEST, "缺少参数 " + key);
            }
            return value;
        }
    }

    /**
     * A handler's answer that is a plain web page (its title and text) instead of a JSON reply.
     */
    static final class Page {
        final int status;
        final String html;

        Page(String title, String text) {
            this(200, title, text);
        }

        Page(int status, String title, String text) {
            this.status = status;
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                    + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
        }

        private static String escape(String text) {
            return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    static final Gson GSON = new Gson();

    private final HttpServer mServer;
    private final ServerState mState = new ServerState();
    private final Map<String, Handler> mHandlers = new LinkedHashMap<>();

    public AppServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::dispatch);
        Endpoints.register(this, mState);
        Endpoints.registerAccount(this, mState);
        Endpoints.registerUserData(this, mState);
        SettingEndpoints.register(this, mState);
        ReportEndpoints.register(this, mState);
        CarEndpoints.register(this, mState);
        CarEndpoints.registerLicense(this, mState);
        ChatEndpoints.register(this, mState);
        DiscoveryEndpoints.register(this, mState);
        NaviEndpoints.register(this, mState);
        TrackEndpoints.register(this, mState);
        ContactEndpoints.register(this, mState);
        HomeEndpoints.register(this, mState);
        CarChatEndpoints.register(this, mState);
        CarEditEndpoints.register(this, mState);
        DiscoveryExtraEndpoints.register(this, mState);
        CommonDataEndpoints.register(this, mState);
    }

    public void handle(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    /**
     * Registers a web page's handler: a refusal (no such id) answers 404 with its text.
     */
    public void page(String path, Handler handler) {
        handle(path, request -> {
            try {
                return handler.handle(request);
            } catch (ApiException e) {
                return new Page(404, "404", e.getMessage());
            }
        });
    }

    public AppServer start() {
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * The base url the app is pointed at, e.g. http://127.0.0.1:40123.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public ServerState getState() {
        return mState;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        int status = 200;
        if (exchange.getRequestURI().getPath().startsWith("/files/")) {
            serveFile(exchange);
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = mHandlers.get(path);
            if (handler == null) {
                status = 404;
                reply.put("code", ServerState.CODE_BAD_REQUEST);
                reply.put("msg", "no such endpoint: " + path);
            } else {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                checkChecksum(query);
                String body;
                // An upload's bytes are kept as they came, one char a byte.
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), type != null && type.startsWith("multipart/")
                            ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
                }
                Request request = new Request(exchange.getRequestMethod(), path,
                        exchange.getRequestHeaders().getFirst("Host"), query, body);
                Object result = handler.handle(request);
                if (result instanceof Page) {
                    send(exchange, ((Page) result).status, "text/html; charset=utf-8", ((Page) result).html);
                    return;
                }
                reply.put("code", 0);
                reply.put("msg", "ok");
                if (result instanceof Reply) {
                    reply.putAll((Reply) result);
                } else {
                    reply.put("result", result);
                }
            }
        } catch (ApiException e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply.put("code", ServerState.CODE_BAD_REQUEST);
            reply.put("msg", String.valueOf(e));
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Answers an uploaded file: the file part of the upload kept at that url, or 404.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String upload;
        synchronized (mState) {
            upload = mState.uploadedFiles.get("http://" + exchange.getRequestHeaders().getFirst("Host")
                    + exchange.getRequestURI().getPath());
        }
        byte[] bytes = upload == null ? new byte[0] : upload.substring(upload.indexOf("\r\n\r\n") + 4,
                upload.lastIndexOf("\r\n--")).getBytes(StandardCharsets.ISO_8859_1);
        exchange.sendResponseHeaders(upload == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /**
     * A request that carries a checksum must carry the MD5 of its other pairs, sorted by key and
     * written k=v joined with '&'.
     */
    private static void checkChecksum(Map<String, String> query) throws ApiException {
        String checksum = query.remove("checksum");
        if (checksum == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(query).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (!Endpoints.md5(text.toString()).equals(checksum)) {
            throw new ApiException(ServerState.CODE_BAD_REQUEST, "checksum mismatch");
        }
    }

    /**
     * Runs the server until the process is stopped; prints its url.
     */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer().start();
        System.out.println(server.getUrl());
    }
}
