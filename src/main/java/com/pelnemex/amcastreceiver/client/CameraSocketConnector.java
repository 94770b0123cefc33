package com.pelnemex.amcastreceiver.client;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.json.JSONObject;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.manager.CastManager;

class CameraSocketConnector implements Runnable {
    final String host;
    final int port;
    final MirrorSocketClient client;

    CameraSocketConnector(MirrorSocketClient client, String host, int port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        WebSocketClientFactory factory = null;
        try {
            // Stored before connecting so that the handler and the catch block key everything by
            // this host.
            this.client.host = this.host;
            StringBuilder builder = new StringBuilder();
            builder.append("ws://");
            builder.append(this.host);
            builder.append(":");
            builder.append(this.port);
            builder.append("/camera.do");
            String baseUri = builder.toString();
            builder = new StringBuilder();
            builder.append(baseUri);
            builder.append("?pkg=");
            builder.append("com.pelnemex.mirror");
            builder.append("&module=");
            builder.append("mirror");
            builder.append("&Key=");
            // At this point the URI ends in "&Key="; the encoded JSON is appended next, or an
            // empty string if encoding fails.
            String uri = builder.toString();
            JSONObject keyObject = new JSONObject();
            keyObject.put("deviceName", MirrorCastManager.getInstance().getDeviceName());
            keyObject.put("deviceType", MirrorCastManager.getInstance().getModeType());
            builder = new StringBuilder();
            builder.append(uri);
            builder.append(MirrorSocketClient.toUrlEncoded(keyObject.toString()));
            uri = builder.toString();
            ApiLogger.info("MirrorSocketClient", "mirror uri:" + uri);
            factory = new WebSocketClientFactory();
            factory.start();
            WebSocketClient webSocketClient = factory.newWebSocketClient();
            webSocketClient.setOrigin(uri);
            webSocketClient.setMaxBinaryMessageSize(512000);
            webSocketClient.setMaxTextMessageSize(102400);
            webSocketClient.setProtocol("ApowerMirror");
            webSocketClient.setMaxIdleTime(3600000);
            // get blocks this thread for at most 8 seconds; a timeout lands in the catch block
            // like any other failure.
            webSocketClient.open(new URI(uri), this.client.handler).get(8L, TimeUnit.SECONDS);
        } catch (Exception e) {
            ChannelSocketConnector.stopFactory(factory);
            ApiLogger.error("MirrorSocketClient", "connect server error:" + e.getLocalizedMessage());
            CastManager.getInstance().removeDevice(this.client.host);
        }

    }
}
