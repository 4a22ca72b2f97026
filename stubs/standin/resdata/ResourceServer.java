// Stands in for the editor's remote resource server (http://data.example/filemanage/file/typeData,
// .../appData and .../cloudMusicData, and the file hosts its items point at): a small local HTTP
// server on 127.0.0.1 that keeps the categories, items and files it is given and answers in the
// {"code":0,"data":[...]} form the module parses. typeData?type=T lists T's categories;
// appData?type=T&category=C (and cloudMusicData, the music and sound lists) lists the items of C
// (a category with no items answers code 1); /files/NAME serves a stored file.
package standin.resdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceServer {
    private final HttpServer server;
    private final Map<String, List<JSONObject>> categories = new HashMap<>();
    private final Map<String, List<JSONObject>> items = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private ResourceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/filemanage/file/", this::handleData);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static ResourceServer start(int port) throws IOException {
        return new ResourceServer(port);
    }

    public String typeUrl() {
        return base() + "filemanage/file/typeData";
    }

    public String dataUrl() {
        return base() + "filemanage/file/appData";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addCategory(String type, JSONObject category) {
        categories.computeIfAbsent(type, k -> new ArrayList<>()).add(category);
    }

    public synchronized void addItem(String type, String category, JSONObject item) {
        items.computeIfAbsent(type + "/" + category, k -> new ArrayList<>()).add(item);
    }

    /** Keeps a file and answers the address it is served at. */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return base() + "files/" + name;
    }

    private synchronized void handleData(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        List<JSONObject> list;
        if (path.endsWith("/typeData")) {
            list = categories.get(q.get("type"));
        } else if (path.endsWith("/appData") || path.endsWith("/cloudMusicData")) {
            list = items.get(q.get("type") + "/" + q.get("category"));
        } else {
            send(exchange, 404, new byte[0]);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("code", list == null ? 1 : 0);
            body.put("data", new JSONArray(list == null ? new ArrayList<>() : list));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void handleFile(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
    }

    /** The parameters of a raw query string, decoded (also the template server's). */
    public static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** Answers with the status and body (none when empty). */
    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
