// Stand-in for the cloud storage (OSS) that feedback log files go to (com.melvovan.client.oss.UploadLogic; the real
// one can't be reached here). PUT <base>/upload/<name> stores the file and answers its URL as
// {"data":{"resource":{"url":...}}}; GET <base>/files/<name> gives it back.
package standin.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {
    private final HttpServer server;
    /** Stored files by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public OssServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/base/oss/", this::handle);
    }

    /** Starts on a free loopback port and returns the base URL to give in -Doss.api.base. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/base/oss";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int code = 200;
        if ("PUT".equals(exchange.getRequestMethod()) && path.startsWith("/base/oss/upload/") && !name.isEmpty()) {
            files.put(name, body);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/base/oss/files/" + name;
            body = ("{\"status\":\"200\",\"data\":{\"resource\":{\"url\":\"" + url + "\"}}}").getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/base/oss/files/") && files.containsKey(name)) {
            body = files.get(name);
        } else {
            code = 404;
            body = "{\"status\":\"404\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
