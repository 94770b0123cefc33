// Stand-in for the payment/VIP server that utils/BoughtProductUtil talks to (the real one can't be reached here).
// Plans come from a data file; orders are created; each order gets a payment text for its QR. Every transaction
// stays unpaid, every device stays not activated and every activation code is refused.
package standin.payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PaymentServer {
    private final HttpServer server;
    private final String plansFile;
    private final AtomicInteger nextOrder = new AtomicInteger(1000);
    /** transaction id -> device hash of the order */
    protected final Map<String, String> orders = new ConcurrentHashMap<>();

    public PaymentServer(String plansFile) throws IOException {
        this.plansFile = plansFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/base/", this::handle);
    }

    /** Starts on a free loopback port and returns the base URL to give in -Dpayment.api.base. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 1 = paid. This server never takes a payment. */
    protected int transactionStatus(String transactionId) {
        return 0;
    }

    private boolean activated(String deviceHash) {
        for (Map.Entry<String, String> order : orders.entrySet()) {
            if (order.getValue().equals(deviceHash) && transactionStatus(order.getKey()) == 1) {
                return true;
            }
        }
        return false;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        Object data;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (path.matches("/base/payment/products/[^/]+/store-products")) {
                String plans = new String(Files.readAllBytes(Paths.get(plansFile)), StandardCharsets.UTF_8);
                data = new JSONObject().put("products", new JSONObject().put("personal", new JSONArray(plans)));
            } else if (path.equals("/base/payment/transactions")) {
                JSONArray created = new JSONArray();
                JSONArray products = request.getJSONArray("product");
                for (int i = 0; i < products.length(); i++) {
                    String id = "T" + nextOrder.getAndIncrement();
                    orders.put(id, request.optString("device_hash"));
                    created.put(new JSONObject().put("transaction_id", id)
                            .put("product_id", products.getJSONObject(i).optString("product_id")));
                }
                data = new JSONObject().put("transactions", created);
            } else if (path.startsWith("/base/payment/providers/qrcode/transactions/") && orders.containsKey(parts[parts.length - 1])) {
                String id = parts[parts.length - 1];
                data = new JSONObject().put("text", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/" + id);
            } else if (path.startsWith("/base/payment/transactions/") && orders.containsKey(parts[parts.length - 1])) {
                String id = parts[parts.length - 1];
                data = new JSONObject().put("transaction", new JSONObject().put("transaction_id", id)
                        .put("transaction_status", transactionStatus(id)));
            } else if (path.equals("/base/vip/client/authorizations")) {
                String hash = request.optString("device_hash");
                data = new JSONObject().put("is_activated", activated(hash) ? 1 : 0)
                        .put("device_id", Integer.toHexString(hash.hashCode()).toUpperCase())
                        .put("expired_at", 0);
            } else if (path.equals("/base/vip/client/activations")) {
                data = new JSONObject().put("is_activated", 0).put("expired_at", 0);
            } else {
                reply(exchange, 404, new JSONObject().put("status", "404").put("message", "not found"));
                return;
            }
            reply(exchange, 200, new JSONObject().put("status", "200").put("data", data));
        } catch (JSONException | RuntimeException e) {
            reply(exchange, 400, "{\"status\":\"400\",\"message\":\"bad request\"}");
        }
    }

    private static void reply(HttpExchange exchange, int code, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
