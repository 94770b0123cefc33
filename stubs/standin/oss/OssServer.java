// Stand-in for the cloud storage (OSS) that feedback log files go to and for its upload gateway
// (com.melvovan.client.oss.OssHelper; the real ones can't be reached here).
// GET <base>/upload/authentications answers new temporary keys, the storage endpoint on loopback, a bucket, the object
// folder and the upload callback; any other <base> path is refused ({"status":"404"}). The storage takes the storage
// SDK's PUT /<bucket>/<object> (path style, as the SDK sends it to an IP endpoint) with a security token it handed out,
// keeps it, and, like OSS, posts the callback body to the callback URL and answers with the callback's reply:
// <base>/upload/callback answers the object's URL as {"data":{"resource":{"url":...}}}. GET /<bucket>/<object> gives
// the object back. Each request is logged on stdout.
package standin.oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class OssServer {
    private final HttpServer server;
    /** Stored objects by "<bucket>/<object>". */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Security tokens of the temporary keys handed out. */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public OssServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/base/oss/", this::gateway);
        server.createContext("/", this::storage);
        // The storage posts the upload callback to the gateway while it answers the upload.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "oss-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** Starts on a free loopback port and returns the base URL to give in -Doss.api.base. */
    public String start() {
        server.start();
        return root() + "/base/oss";
    }

    public void stop() {
        server.stop(0);
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void gateway(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        int code = 200;
        try {
            if (path.equals("/base/oss/upload/authentications")) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                String bucket = form(exchange.getRequestURI().getRawQuery(), "bucket");
                JSONObject data = new JSONObject().put("access_id", "STS." + UUID.randomUUID())
                        .put("access_secret", UUID.randomUUID().toString()).put("security_token", token)
                        .put("endpoint", root()).put("bucket", bucket.isEmpty() ? "feedback-logs" : bucket)
                        .put("path", new JSONObject().put("resources", "feedback/"))
                        .put("callback", new JSONObject().put("callbackUrl", root() + "/base/oss/upload/callback")
                                .put("callbackBody", "bucket=${bucket}&object=${object}&size=${size}")
                                .put("callbackBodyType", "application/x-www-form-urlencoded"));
                reply = new JSONObject().put("status", 200).put("data", data).toString();
            } else if (path.equals("/base/oss/upload/callback")) {
                String object = root() + "/" + form(body, "bucket") + "/" + form(body, "object");
                reply = new JSONObject().put("status", 200)
                        .put("data", new JSONObject().put("resource", new JSONObject().put("url", object))).toString();
            } else {
                reply = "{\"status\":\"404\"}";
                code = 404;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        System.out.println("[oss stand-in] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply);
        send(exchange, code, reply.getBytes(StandardCharsets.UTF_8));
    }

    private void storage(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String method = exchange.getRequestMethod();
        System.out.println("[oss stand-in] " + method + " /" + key + " (" + body.length + " bytes)");
        if ("PUT".equals(method) && key.indexOf('/') > 0 && tokens.contains(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
            files.put(key, body);
            exchange.getResponseHeaders().set("ETag", "\"" + UUID.randomUUID().toString().replace("-", "").toUpperCase() + "\"");
            String callback = exchange.getRequestHeaders().getFirst("x-oss-callback");
            send(exchange, 200, callback == null ? new byte[0] : callback(callback, key, body.length));
        } else if ("GET".equals(method) && files.containsKey(key)) {
            send(exchange, 200, files.get(key));
        } else {
            send(exchange, 403, "<Error><Code>AccessDenied</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Posts the callback body, its variables filled in, to the callback URL and returns the reply. */
    private static byte[] callback(String header, String key, int size) throws IOException {
        try {
            JSONObject param = new JSONObject(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8));
            String body = param.getString("callbackBody").replace("${bucket}", key.substring(0, key.indexOf('/')))
                    .replace("${object}", key.substring(key.indexOf('/') + 1)).replace("${size}", String.valueOf(size));
            HttpURLConnection connection = (HttpURLConnection) new URL(param.getString("callbackUrl")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", param.optString("callbackBodyType"));
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return connection.getInputStream().readAllBytes();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String form(String body, String name) {
        for (String pair : String.valueOf(body).split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
