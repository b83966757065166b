package com.telsatix.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.telsatix.stubserver.presence.PresenceServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own server, which is not here: an HTTP server on the loopback address
 * that answers the paths the app's jobs use, under /api/, in the app's envelope
 * {"success":0,"errormsg":"","totalSize":N,"results":...}, from an in-memory store of JSON records
 * (tables) that a run seeds from a JSON file and a test seeds by calls. Each path does its work on
 * the store. Files under /files/ are served from the "files" folder given at start (the pictures
 * the seed data names); an answer gives such a path as a whole address on this server.
 */
public class StubServer {

    /** One path's work: reads the request, changes or reads the store, returns the results. */
    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    /** A web page whose path ends in an id (/api/<prefix>/<id>): its HTML. */
    public interface Page {
        String render(String id) throws ApiError;
    }

    /** An answer other than success: the envelope's code and errormsg. */
    public static class ApiError extends Exception {
        final int code;
        /** The results the answer carries with the code, if any (e.g. what a purchase would buy). */
        final Object results;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, Object results) {
            super(message);
            this.code = code;
            this.results = results;
        }
    }

    /** The form fields and headers of one request. */
    public static class Request {
        public final Map<String, String> fields;
        /** The file parts of a multipart body: field name -> bytes (the field itself holds the file name). */
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> headers;
        int totalSize = -1;
        String otherResult;

        Request(Map<String, String> fields, Map<String, String> headers) {
            this.fields = fields;
            this.headers = headers;
        }

        public String get(String name) {
            return fields.get(name);
        }

        public int getInt(String name, int otherwise) {
            String value = fields.get(name);
            try {
                return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** Sets the envelope's totalSize when it differs from the size of the results. */
        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /** Sets the envelope's otherResult: the text some answers carry beside the results. */
        public void setOtherResult(String otherResult) {
            this.otherResult = otherResult;
        }
    }

    private final Map<String, JsonArray> tables = new HashMap<>();
    /** user id -> the token of that user's latest login; earlier tokens of the user are replaced. */
    private final Map<Integer, String> currentTokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** Files that requests uploaded, served under /files/uploads/. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private File filesDir;
    /** The presence server that resolves this server's tokens, whose rooms getCourseLogin lists. */
    PresenceServer presence;

    public StubServer() {
        Routes.register(this);
    }

    // ---- store ---------------------------------------------------------------------------------

    /** Adds the tables of a JSON object {"table": [records...], ...} to the store. */
    public synchronized void seed(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            table(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
    }

    /** Adds one record, given as any object Gson can write, to a table. */
    public synchronized void insert(String table, Object record) {
        table(table).add(gson.toJsonTree(record));
    }

    public synchronized JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The records of a table whose field equals value (compared as text). */
    public synchronized List<JsonObject> find(String table, String field, Object value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                found.add(o);
            }
        }
        return found;
    }

    /** Keeps an uploaded file; returns the address it is served at. */
    public synchronized String saveUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
        return "/files/uploads/" + name;
    }

    public void register(String path, Route route) {
        routes.put(path, route);
    }

    public void registerPage(String prefix, Page page) {
        pages.put(prefix, page);
    }

    // ---- sessions ------------------------------------------------------------------------------

    /** A new token for the user; the user's earlier tokens stop being valid. */
    public synchronized String issueToken(int userId) {
        String token = "tk-" + userId + "-" + UUID.randomUUID().toString().replace("-", "");
        currentTokens.put(userId, token);
        return token;
    }

    /**
     * The user id of the request's token. A token that a later login of the same user replaced
     * answers 1 (logged in elsewhere); a missing or unknown token answers 2.
     */
    public synchronized int requireUser(Request request) throws ApiError {
        String token = request.headers.get("token");
        if (token != null && token.startsWith("tk-")) {
            String[] parts = token.split("-");
            try {
                int userId = Integer.parseInt(parts[1]);
                if (token.equals(currentTokens.get(userId))) {
                    return userId;
                }
                if (currentTokens.containsKey(userId)) {
                    throw new ApiError(1, "账号已在其他设备登录");
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException ignored) {
                // not a token of this server
            }
        }
        throw new ApiError(2, "登录已失效，请重新登录");
    }

    /** The users record of a token that requireUser accepts, or null. */
    public synchronized JsonObject account(String token) {
        try {
            List<JsonObject> found = find("users", "id", requireUser(new Request(new HashMap<>(), Collections.singletonMap("token", token))));
            return found.isEmpty() ? null : found.get(0);
        } catch (ApiError e) {
            return null;
        }
    }

    /** Lets the presence server know who this server's tokens belong to, and getCourseLogin list its rooms. */
    public void attach(PresenceServer presence) {
        this.presence = presence;
        presence.resolveTokens(this::account);
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    /** Starts on 127.0.0.1 at port (0 = any free port); pictures under /files/ come from filesDir. */
    public StubServer start(int port, File filesDir) throws IOException {
        this.filesDir = filesDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** The address to give the app's setting (wx.server), e.g. http://127.0.0.1:8089. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().normalize().getPath();
        try {
            byte[] upload;
            synchronized (this) {
                upload = path.startsWith("/files/uploads/") ? uploads.get(path.substring("/files/uploads/".length())) : null;
            }
            if (upload != null) {
                reply(exchange, 200, upload);
                return;
            }
            if (path.startsWith("/files/") && filesDir != null) {
                File file = new File(filesDir, path.substring("/files/".length()));
                if (file.isFile() && file.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            Page page = path.startsWith("/api/") && path.lastIndexOf('/') > 4 ? pages.get(path.substring(5, path.lastIndexOf('/'))) : null;
            if (page != null) {
                try {
                    reply(exchange, 200, page.render(path.substring(path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8));
                } catch (ApiError e) {
                    reply(exchange, 404, e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Route route = path.startsWith("/api/") ? routes.get(path.substring("/api/".length())) : null;
            if (route == null) {
                reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            headers.put("token", first(exchange, "token"));
            Request request = new Request(new HashMap<>(), headers);
            parseBody(exchange, request);
            JsonObject envelope = new JsonObject();
            synchronized (this) {
                try {
                    JsonElement results = whole(gson.toJsonTree(route.handle(request)));
                    envelope.addProperty("success", 0);
                    envelope.addProperty("errormsg", "");
                    int size = results.isJsonArray() ? results.getAsJsonArray().size() : (results.isJsonNull() ? 0 : 1);
                    envelope.addProperty("totalSize", request.totalSize >= 0 ? request.totalSize : size);
                    envelope.add("results", results);
                    if (request.otherResult != null) {
                        envelope.addProperty("otherResult", request.otherResult);
                    }
                } catch (ApiError e) {
                    envelope.addProperty("success", e.code);
                    envelope.addProperty("errormsg", e.getMessage());
                    envelope.addProperty("totalSize", 0);
                    if (e.results != null) {
                        envelope.add("results", whole(gson.toJsonTree(e.results)));
                    }
                }
            }
            reply(exchange, 200, envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A copy of an answer's results in which every text that names a file of this server by its
     * path ("/files/...", alone or as a comma-joined list) is a whole address on this server, as
     * the app loads and saves it; the store is left as it is.
     */
    private JsonElement whole(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(whole(item));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                out.add(field.getKey(), whole(field.getValue()));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(url() + e.getAsString().replace(",/files/", "," + url() + "/files/"));
        }
        return e;
    }

    private static String first(HttpExchange exchange, String header) {
        return exchange.getRequestHeaders().getFirst(header);
    }

    /** Form fields of a url-encoded or multipart body (with its files), and of the query string. */
    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        Map<String, String> fields = request.fields;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, fields);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = first(exchange, "Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            // split on the bytes as ISO-8859-1 text, which keeps every byte of a file part
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
                int nameAt = part.indexOf("name=\"");
                int bodyAt = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || bodyAt < 0) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(bodyAt + 4);
                byte[] bytes = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(StandardCharsets.ISO_8859_1);
                int fileAt = part.substring(0, bodyAt).indexOf("filename=\"");
                if (fileAt >= 0) {
                    request.files.put(name, bytes);
                    fields.put(name, part.substring(fileAt + 10, part.indexOf('"', fileAt + 10)));
                } else {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> fields) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", status == 200 && body.length > 0 && body[0] == '{'
                ? "application/json; charset=utf-8" : body.length > 0 && body[0] == '<' ? "text/html; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the server for a run of the app: args = port, seed JSON file, files folder; with it the
     * presence socket on 127.0.0.1:10010, resolving this server's tokens.
     */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        server.seed(new String(Files.readAllBytes(new File(args[1]).toPath()), StandardCharsets.UTF_8));
        server.start(Integer.parseInt(args[0]), args.length > 2 ? new File(args[2]) : null);
        PresenceServer presence = new PresenceServer(10010);
        presence.start();
        server.attach(presence);
        System.out.println("stub server at " + server.url() + ", presence socket on 127.0.0.1:" + presence.getPort());
    }
}
