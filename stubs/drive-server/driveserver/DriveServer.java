/*
 * Serves an in-memory imitation of Drive's v3 file endpoints over HTTP on the loopback address.
 * handle reads the body, gunzipping it when the request says gzip, and parses the query. Then,
 * under the server's lock, it routes to upload, to list, or to get, download and delete by id. A
 * resumable create takes two calls: first the metadata, which is parked in pendingUploads under
 * its id, then the content sent to the Location URL, which moves the file into files.
 */
package driveserver;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for Google Drive's REST service (v3), as the served google-api-services-drive client
 * calls it for the app-data folder: a small working replacement that listens on 127.0.0.1 only and
 * keeps files in memory while it runs. It answers
 * - create with content: POST upload/drive/v3/files?uploadType=resumable (the metadata; the answer
 *   names the upload URL) then PUT of the content to that URL (answers the new file's id and name);
 *   uploadType=multipart and media are taken as well;
 * - list: GET drive/v3/files (spaces=appDataFolder; q "name = '...'" narrows by name);
 * - download: GET drive/v3/files/{id}?alt=media;
 * - delete: DELETE drive/v3/files/{id}.
 * The access token is not checked. Start: {@code java -cp target/classes driveserver.DriveServer
 * [port]} (default 8732), then run the app with {@code -Dapp.drive.url=http://127.0.0.1:<port>/}.
 */
public final class DriveServer {
    public static final int DEFAULT_PORT = 8732;

    private final HttpServer http;
    /** id -> file, in the order they were created. */
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** upload id -> the metadata of a resumable upload waiting for its content. */
    private final Map<String, StoredFile> pendingUploads = new HashMap<>();
    private int nextId = 1;

    static final class StoredFile {
        final String id;
        final String name;
        final String parent;
        byte[] content = new byte[0];

        StoredFile(String id, String name, String parent) {
            this.id = id;
            this.name = name;
            this.parent = parent;
        }
    }

    private DriveServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static DriveServer start(int port) throws IOException {
        DriveServer server = new DriveServer(port);
        server.http.start();
        return server;
    }

    /** The value for the app's setting {@code app.drive.url} (the Drive service's root URL). */
    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The names of the files kept now, in the order they were created. */
    public synchronized java.util.List<String> fileNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (StoredFile file : files.values()) names.add(file.name);
        return names;
    }

    public static void main(String[] args) throws IOException {
        DriveServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Drive stand-in listening on " + server.rootUrl()
                + "  (run the app with -Dapp.drive.url=" + server.rootUrl() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The client gzips what it sends unless told not to.
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        byte[] body = readAll(gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        synchronized (this) {
            if (path.equals("/upload/drive/v3/files")) {
                upload(exchange, method, query, body);
            } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(exchange, query);
            } else if (path.startsWith("/drive/v3/files/")) {
                StoredFile file = files.get(path.substring("/drive/v3/files/".length()));
                if (file == null) {
                    error(exchange, 404, "File not found");
                } else if (method.equals("DELETE")) {
                    files.remove(file.id);
                    exchange.sendResponseHeaders(204, -1);
                    exchange.close();
                } else if ("media".equals(query.get("alt"))) {
                    send(exchange, 200, "application/octet-stream", file.content);
                } else {
                    json(exchange, 200, describe(file));
                }
            } else {
                error(exchange, 404, "Not served: " + method + " " + path);
            }
        }
    }

    private void upload(HttpExchange exchange, String method, Map<String, String> query, byte[] body) throws IOException {
        String type = query.get("uploadType");
        if ("resumable".equals(type) && query.containsKey("upload_id")) {
            StoredFile file = pendingUploads.remove(query.get("upload_id"));
            if (file == null) {
                error(exchange, 404, "No such upload");
                return;
            }
            file.content = body;
            files.put(file.id, file);
            json(exchange, 200, describe(file));
        } else if ("resumable".equals(type)) {
            StoredFile file = newFile(text(body));
            pendingUploads.put(file.id, file);
            String host = exchange.getRequestHeaders().getFirst("Host");
            exchange.getResponseHeaders().set("Location",
                    "http://" + host + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + file.id);
            send(exchange, 200, "application/json; charset=UTF-8", new byte[0]);
        } else if ("multipart".equals(type)) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[][] parts = multipart(body, contentType);
            StoredFile file = newFile(text(parts[0]));
            file.content = parts[1];
            files.put(file.id, file);
            json(exchange, 200, describe(file));
        } else {
            StoredFile file = newFile("{}");
            file.content = body;
            files.put(file.id, file);
            json(exchange, 200, describe(file));
        }
    }

    private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
        String space = query.getOrDefault("spaces", "drive");
        String nameWanted = null;
        String q = query.get("q");
        if (q != null) {
            // Only the first name = '...' clause of q is read; other Drive query terms, such as
            // trashed or parents, are ignored here, where Drive applies them.
            Matcher m = Pattern.compile("name\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'").matcher(q);
            if (m.find()) nameWanted = m.group(1).replace("\\'", "'");
        }
        StringBuilder out = new StringBuilder("{\"kind\":\"drive#fileList\",\"files\":[");
        boolean first = true;
        for (StoredFile file : files.values()) {
            boolean inSpace = space.contains("appDataFolder") == "appDataFolder".equals(file.parent);
            if (!inSpace || (nameWanted != null && !nameWanted.equals(file.name))) continue;
            if (!first) out.append(',');
            out.append(describe(file));
            first = false;
        }
        // Every match goes out in one answer with no nextPageToken, while Drive splits a long list
        // into pages.
        json(exchange, 200, out.append("]}").toString());
    }

    private StoredFile newFile(String metadata) {
        String id = "file" + (nextId++);
        String name = field(metadata, "\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        String parent = field(metadata, "\"parents\"\\s*:\\s*\\[\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        return new StoredFile(id, name == null ? "Untitled" : name, parent == null ? "root" : parent);
    }

    private static String describe(StoredFile file) {
        // Every file is reported as application/octet-stream, even when the uploaded metadata
        // named another mimeType, which Drive would keep and report.
        return "{\"kind\":\"drive#file\",\"id\":\"" + file.id + "\",\"name\":\"" + escape(file.name)
                + "\",\"mimeType\":\"application/octet-stream\",\"size\":\"" + file.content.length + "\"}";
    }

    private static String field(String json, String regex) {
        Matcher m = Pattern.compile(regex).matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /** The two parts (metadata, content) of a multipart/related upload. */
    private static byte[][] multipart(byte[] body, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!m.find()) throw new IllegalArgumentException("no boundary");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String[] pieces = raw.split("--" + Pattern.quote(m.group(1)));
        byte[][] parts = new byte[2][];
        int n = 0;
        for (String piece : pieces) {
            int start = piece.indexOf("\r\n\r\n");
            if (start < 0 || n == 2) continue;
            String content = piece.substring(start + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts[n++] = content.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (n < 2) throw new IllegalArgumentException("expected metadata and content");
        return parts;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        json(exchange, code, "{\"error\":{\"code\":" + code + ",\"message\":\"" + escape(message) + "\"}}");
    }

    private static void json(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
