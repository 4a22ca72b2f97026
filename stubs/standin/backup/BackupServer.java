// Stands in for the cloud backup server of drafts (http://file.media.example/v1/cloud/backup, which
// build/local-hosts points at 127.0.0.1): a small local HTTP server that keeps each uploaded draft
// package (POST ?id=&name= with the zip as body; the query is not kept) under a new backup id and answers
// {"code":0,"data":{"ubid":ID}}; an empty body answers code 1.
package standin.backup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackupServer {
    private final HttpServer server;
    private final Map<String, byte[]> backups = new LinkedHashMap<>();

    private BackupServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/v1/cloud/backup", this::handleUpload);
        server.start();
    }

    /** Starts on 127.0.0.1; the code's address needs port 80. */
    public static BackupServer start(int port) throws IOException {
        return new BackupServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The packages kept, by backup id. */
    public synchronized Map<String, byte[]> backups() {
        return new LinkedHashMap<>(backups);
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String answer;
        if (!"POST".equals(exchange.getRequestMethod()) || body.length == 0) {
            answer = "{\"code\":1,\"msg\":\"nothing uploaded\"}";
        } else {
            String ubid;
            synchronized (this) {
                ubid = "b" + (backups.size() + 1);
                backups.put(ubid, body);
            }
            answer = "{\"code\":0,\"data\":{\"ubid\":\"" + ubid + "\"}}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
