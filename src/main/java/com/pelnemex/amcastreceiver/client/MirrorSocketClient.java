/*
 * Represents one camera connection. The constructor starts a new thread running
 * CameraSocketConnector, which fills in host and hands frames to MirrorMessageHandler, and the
 * handler stores the open connection here. disconnect closes that connection if it is open, and
 * toUrlEncoded builds the encoded Key values that the connectors append.
 */
package com.pelnemex.amcastreceiver.client;

import java.net.URLEncoder;

import org.eclipse.jetty.websocket.WebSocket;

import com.pelnemex.common.logger.AppLogger;

/**
 * 镜像socket客户端
 */

public class MirrorSocketClient {

    public WebSocket.Connection connection;
    String host = "";
    /**
     * True until the first image after an open is reported; the handler clears it then and sets it
     * again on each open.
     */
    boolean startPending = true;
    WebSocket handler = new MirrorMessageHandler(this);

    public MirrorSocketClient(String ip, int port) {
        (new Thread(new CameraSocketConnector(this, ip, port))).start();
    }


    /**
     * Returns the UTF-8 URL encoding of content. If content is null or empty, or encoding throws,
     * it logs at debug level and returns "".
     */
    public static String toUrlEncoded(String content) {
        String result;
        if (content != null && !content.equals("")) {
            try {
                result = URLEncoder.encode(new String(content.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                builder.append("toURLEncoded error:");
                builder.append(content);
                builder.append(e.toString());
                AppLogger.debug("MirrorSocketClient", builder.toString());
                result = "";
            }
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("toURLEncoded error:");
            builder.append(content);
            AppLogger.debug("MirrorSocketClient", builder.toString());
            result = "";
        }
        return result;
    }

    public void disconnect() {
        if (this.connection != null) {
            if (this.connection.isOpen()) {
                this.connection.close();
            }
        }
    }
}
