// Stands in for the remote user API server that com.hd.rectificationlib (UserRepository) calls at
// AppConfig base URL + api/v4/...: answered on the app API stand-in's local HTTP server (the app hands
// its own API base URL on to com.hd), it keeps the profiles it
// is given (by usertoken, starting as a plain local account) and answers in the {"code":10000,...}
// form UserRepository parses; any other code is a refusal.
package standin.userapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserApiServer {

    private static final int OK = 10000;
    private static final int BAD_REQUEST = 10001;
    private static final int NOT_LOGGED_IN = 10002;

    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final List<byte[]> photos = new CopyOnWriteArrayList<>();

    private UserApiServer(HttpServer server) {
        this.server = server;
        server.createContext("/api/v4/", this::handle);
    }

    /** Answers api/v4/ on a server that answers the app's other calls too: one base URL for both. */
    public static UserApiServer on(HttpServer server) {
        return new UserApiServer(server);
    }

    /** The base URL to give RectificationConfig.setBaseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/v4/".length());
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("photo/")) {
            int index = Integer.parseInt(path.substring("photo/".length()));
            send(exchange, index < photos.size() ? photos.get(index) : new byte[0], "image/png");
            return;
        }
        JSONObject answer;
        try {
            answer = answer(path, exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } catch (JSONException | RuntimeException e) {
            answer = refusal(BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JSONObject answer(String path, String contentType, byte[] body) throws JSONException {
        if (path.equals("getutctime")) {
            return new JSONObject().put("code", OK).put("utctime", System.currentTimeMillis() / 1000);
        }
        Map<String, byte[]> files = new HashMap<>();
        JSONObject request = path.equals("changephoto")
                ? parseMultipart(contentType, body, files)
                : new JSONObject(new String(body, StandardCharsets.UTF_8));
        String token = request.optString("usertoken");
        if (token.isEmpty()) {
            return refusal(NOT_LOGGED_IN, "usertoken missing");
        }
        JSONObject user = users.get(token);
        if (user == null) {
            user = new JSONObject().put("nickname", "本地用户").put("head_portrait", "")
                    .put("gender", 0).put("birthday", "");
            users.put(token, user);
        }
        switch (path) {
            case "memprofile":
                return ok().put("userinfo", new JSONObject().put("nickname", user.getString("nickname"))
                        .put("head_portrait", user.getString("head_portrait")));
            case "membasicinfo":
                return ok().put("basicinfo", new JSONObject().put("gender", user.getInt("gender"))
                        .put("birthday", user.getString("birthday")));
            case "changenick":
                String nickname = request.optString("nickname").trim();
                if (nickname.isEmpty()) {
                    return refusal(BAD_REQUEST, "nickname empty");
                }
                user.put("nickname", nickname);
                return ok();
            case "changebasicinfo":
                String title = request.optString("infotitle");
                String value = request.optString("infovalue");
                if (title.equals("gender") && (value.equals("1") || value.equals("2"))) {
                    user.put("gender", Integer.parseInt(value));
                } else if (title.equals("birthday") && value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    user.put("birthday", value);
                } else {
                    return refusal(BAD_REQUEST, "bad " + title);
                }
                return ok();
            case "changephoto":
                byte[] image = files.get("file");
                if (image == null || image.length == 0) {
                    return refusal(BAD_REQUEST, "file missing");
                }
                photos.add(image);
                String url = url() + "api/v4/photo/" + (photos.size() - 1);
                user.put("head_portrait", url);
                return ok().put("downurl", url);
            default:
                return refusal(BAD_REQUEST, "unknown " + path);
        }
    }

    /** Text fields go into the returned object, file parts into files by field name. */
    private static JSONObject parseMultipart(String contentType, byte[] body, Map<String, byte[]> files)
            throws JSONException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        JSONObject fields = new JSONObject();
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, value);
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", OK);
    }

    private static JSONObject refusal(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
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

    private static void send(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
