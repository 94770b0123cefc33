// Stand-in for the feedback server behind com.melvovan.client.facade.ApiUrls.getFeedbackUrl (the real one can't be
// reached here). It keeps (and logs on stdout) each feedback JSON it receives and answers {"status":"200"}; a body
// without a description gets {"status":"400"}.
package standin.feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackServer {
    private final HttpServer server;
    /** The feedback received, in order. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();

    public FeedbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/base/support/client/feedback", this::handle);
    }

    /** Starts on a free loopback port and returns the base URL to give in -Dfeedback.api.base. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/base/support";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String status = "400";
        try {
            JSONObject feedback = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if ("POST".equals(exchange.getRequestMethod()) && !feedback.optString("description").isEmpty()) {
                received.add(feedback);
                System.out.println("[feedback stand-in] " + feedback);
                status = "200";
            }
        } catch (JSONException ignored) {
        }
        byte[] body = ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
