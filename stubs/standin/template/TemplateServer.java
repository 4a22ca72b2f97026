// Stands in for the editor's template server (the data address the template screens are given)
// and the file host its templates point at: a small local HTTP server on 127.0.0.1 that keeps the
// templates it is given by category and pages them. data?type=&api=&category=C&page=N lists page N
// of C; keyword=K instead of category searches the names; pageSize items a page. Answers
// {"code":0,"data":{"list":[...],"current_page":N,"last_page":M}}. /files/NAME serves a stored file.
package standin.template;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.resdata.ResourceServer.query;
import static standin.resdata.ResourceServer.send;

public class TemplateServer {
    private final HttpServer server;
    private final int pageSize;
    private final Map<String, List<JSONObject>> categories = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private TemplateServer(int port, int pageSize) throws IOException {
        this.pageSize = pageSize;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/template/data", this::handleData);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    /** Starts on 127.0.0.1 (port 0 takes a free port), pageSize templates a page. */
    public static TemplateServer start(int port, int pageSize) throws IOException {
        return new TemplateServer(port, pageSize);
    }

    public String dataUrl() {
        return base() + "template/data";
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addTemplate(String category, JSONObject template) {
        categories.computeIfAbsent(category, k -> new ArrayList<>()).add(template);
    }

    /** Keeps a file and answers the address it is served at. */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return base() + "files/" + name;
    }

    private synchronized void handleData(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        List<JSONObject> found = new ArrayList<>();
        String keyword = q.get("keyword");
        if (keyword != null) {
            for (List<JSONObject> list : categories.values()) {
                for (JSONObject o : list) {
                    if (o.optString("name").contains(keyword)) {
                        found.add(o);
                    }
                }
            }
        } else if (categories.containsKey(q.get("category"))) {
            found.addAll(categories.get(q.get("category")));
        }
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int last = Math.max(1, (found.size() + pageSize - 1) / pageSize);
        JSONObject body = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("list", new JSONArray(found.subList(Math.min(found.size(), (page - 1) * pageSize),
                    Math.min(found.size(), page * pageSize))));
            data.put("current_page", page);
            data.put("last_page", last);
            body.put("code", 0);
            body.put("data", data);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void handleFile(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        send(exchange, data == null ? 404 : 200, data == null ? new byte[0] : data);
    }
}
