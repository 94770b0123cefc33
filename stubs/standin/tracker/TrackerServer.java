// Stand-in for the project's own attribution, ad-info and install-report servers that com.pelnemex.tracker talks to
// (MyFlyerClient, AdvertiseTrackHelper, BehaviorTracker; the real ones can't be reached here). It answers from the
// requests it gets: a device that posts its info gets an id and stays not attributed, an event for an id it never
// gave gets status 402, ad info is never there, and reports are taken and answered with an empty body.
package standin.tracker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackerServer {
    private final HttpServer server;
    private final AtomicInteger nextId = new AtomicInteger(1000);
    /** device hash -> attribution id */
    private final Map<String, String> ids = new ConcurrentHashMap<>();
    /** "METHOD path" of every request, in arrival order */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TrackerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free loopback port and returns the base URL to give in -Dtracker.api.base. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The app type the install with this id is attributed to; null = not attributed. This server never attributes. */
    protected String attributedAppType(String id) {
        return null;
    }

    private JSONObject attribution(String id) throws JSONException {
        String appType = attributedAppType(id);
        return new JSONObject().put("status", 200).put("data", new JSONObject().put("id", id)
                .put("result", appType == null ? "" : appType).put("state", appType == null ? 0 : 1));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        System.out.println("[tracker] " + exchange.getRequestMethod() + " " + path);
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/base/flyer/attributions/client")) {
                String hash = new JSONObject(body).getJSONObject("device").optString("hash");
                reply(exchange, 200, attribution(ids.computeIfAbsent(hash, h -> "F" + nextId.getAndIncrement())));
            } else if (path.startsWith("/base/flyer/attributions/client/")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                new JSONObject(body).getString("action");
                if (ids.containsValue(id)) {
                    reply(exchange, 200, attribution(id));
                } else {
                    reply(exchange, 402, new JSONObject().put("status", 402).put("message", "attribution does not exist"));
                }
            } else if (path.equals("/api/client/info")) {
                reply(exchange, 200, new JSONObject().put("status", 200).put("data", new JSONObject()));
            } else if (path.startsWith("/logstores/")) {
                reply(exchange, 200, "");
            } else {
                reply(exchange, 404, new JSONObject().put("status", 404).put("message", "not found"));
            }
        } catch (JSONException | RuntimeException e) {
            reply(exchange, 400, "{\"status\":400,\"message\":\"bad request\"}");
        }
    }

    private static void reply(HttpExchange exchange, int code, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
