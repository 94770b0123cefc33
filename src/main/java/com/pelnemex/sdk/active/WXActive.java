package com.pelnemex.sdk.active;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the receiver SDK's licence server. The server's address is the system property
 * "wxactive.server"; unset, nothing is asked and "" (no activation) is returned.
 */
public class WXActive {
    /**
     * Posts one activation request as a form and returns the server's raw JSON reply, or "" when
     * no server answers.
     */
    public static String WXActive(String uuid, String productId, String deviceId, String appCategory, String platform,
                                  String activeUrl, String appName, String pkg) {
        String server = System.getProperty("wxactive.server");
        if (server == null || server.isEmpty()) {
            return "";
        }
        String form = new Uri.Builder().appendQueryParameter("uuid", uuid).appendQueryParameter("product_id", productId)
                .appendQueryParameter("device_id", deviceId).appendQueryParameter("app_category", appCategory)
                .appendQueryParameter("platform", platform).appendQueryParameter("version", activeUrl)
                .appendQueryParameter("app_name", appName).appendQueryParameter("pkg", pkg).build().getEncodedQuery();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
