// Stand-in for the update server behind com.melvovan.client.facade.ApiUrls.getUpdatesUrl (the real one can't be
// reached here). Whether a newer version exists comes from a data file (version.json): a client whose pro_version is
// older gets {"status":"200","data":{...}} with a download URL on this server, any other gets {"status":"-102"}.
package standin.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipOutputStream;

public class UpdateServer {
    private final HttpServer server;
    private final String versionFile;

    public UpdateServer(String versionFile) throws IOException {
        this.versionFile = versionFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/base/support/client/updates/", this::check);
        server.createContext("/download/", this::download);
    }

    /** Starts on a free loopback port and returns the base URL to give in -Dupdate.api.base. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/base/support";
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        String clientVersion = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("pro_version=")) {
                clientVersion = URLDecoder.decode(pair.substring(12), "UTF-8");
            }
        }
        JSONObject reply;
        try {
            JSONObject latest = new JSONObject(new String(Files.readAllBytes(Paths.get(versionFile)), StandardCharsets.UTF_8));
            if (compare(latest.getString("version"), clientVersion) > 0) {
                latest.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/download/upgrade.apk");
                reply = new JSONObject().put("status", "200").put("message", "new version").put("data", latest);
            } else {
                reply = new JSONObject().put("status", "-102").put("message", "no new version");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** The package: an empty zip archive. */
    private void download(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new ZipOutputStream(bytes).close();
        send(exchange, bytes.toByteArray(), "application/vnd.android.package-archive");
    }

    /** Compares dotted version numbers part by part ("1.10" > "1.9"); missing or non-numeric parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
