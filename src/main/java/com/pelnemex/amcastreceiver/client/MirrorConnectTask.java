package com.pelnemex.amcastreceiver.client;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.json.JSONObject;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;

class MirrorConnectTask implements Runnable {

    final MirrorSocketClient2 client;

    final String ip;

    final int port;

    final boolean useH265;

    MirrorConnectTask(MirrorSocketClient2 mirrorSocketClient, String ip, int port, boolean useH265) {
        this.client = mirrorSocketClient;
        this.ip = ip;
        this.port = port;
        this.useH265 = useH265;
    }

    @Override
    public void run() {
        WebSocketClientFactory webSocketClientFactory = null;
        try {
            // The IP is stored on the client first, so the failure path below and the message
            // handler can use it.
            this.client.ip = this.ip;
            String baseUrl = "ws://" + this.ip + ":" + this.port + "/mirror.do";
            String urlPrefix = baseUrl + "?pkg=com.pelnemex.mirror&module=mirror&Key=";
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("deviceName", MirrorCastManager.getInstance().getDeviceName());
            deviceInfo.put("deviceType", MirrorCastManager.getInstance().getModeType());
            deviceInfo.put("DEVICE_ID", MirrorCastManager.getInstance().getDeviceId());
            // If encoding fails, encodeUrl returns "" and the URL goes out with an empty Key
            // instead of aborting.
            String mirrorUri = urlPrefix + MirrorSocketClient2.encodeUrl(deviceInfo.toString());
            ApiLogger.info("AndroidMirrorSocketClient", "mirror uri:" + mirrorUri);
            webSocketClientFactory = new WebSocketClientFactory();
            webSocketClientFactory.start();
            WebSocketClient webSocketClient = webSocketClientFactory.newWebSocketClient();
            webSocketClient.setOrigin(mirrorUri);
            webSocketClient.setMaxBinaryMessageSize(512000);
            webSocketClient.setMaxTextMessageSize(10240000 / 100);
            webSocketClient.setProtocol("ApowerMirror");
            // 3600000 ms is one hour of allowed idle time. Liveness is checked instead by
            // MirrorPingTask and MirrorHeartBeatTask.
            webSocketClient.setMaxIdleTime(3600000);
            // get(4, SECONDS) throws a TimeoutException if the handshake takes longer, and that
            // lands in the catch below.
            webSocketClient.open(new URI(mirrorUri), this.client.socket).get(4, TimeUnit.SECONDS);
            // h265Enabled is static: it is set only after a successful open and is shared by every
            // mirror client.
            MirrorSocketClient2.h265Enabled = this.useH265;
        } catch (Exception e) {
            // The factory is stopped only on failure. On success it keeps running and serves the
            // open connection.
            if (webSocketClientFactory != null) {
                try {
                    webSocketClientFactory.stop();
                } catch (Exception stopError) {
                    ApiLogger.error("AndroidMirrorSocketClient", "stop factory error:" + stopError.getLocalizedMessage());
                }
            }
            TaskExecutor.getPool("AndroidMirrorSocket" + this.client.ip).shutdown();
            ApiLogger.error("AndroidMirrorSocketClient", "connect server error:" + e.getLocalizedMessage());
            CastManager.getInstance().removeDevice(this.client.ip);
        }
    }
}
