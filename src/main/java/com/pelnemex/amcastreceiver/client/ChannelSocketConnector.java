package com.pelnemex.amcastreceiver.client;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.json.JSONObject;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;
import com.pelnemex.common.logger.AppLogger;

class ChannelSocketConnector implements Runnable {
    final AndroidDeviceModel device;
    final ChannelSocketClient client;

    ChannelSocketConnector(ChannelSocketClient client, AndroidDeviceModel device) {
        this.client = client;
        this.device = device;
    }

    @Override
    public void run() {
        WebSocketClientFactory factory = null;
        try {
            AppLogger.debug("AndChannelSocketClient", "开启连接线程");
            StringBuilder builder = new StringBuilder();
            builder.append("ws://");
            builder.append(this.client.castInfo.getIp());
            builder.append(":");
            builder.append(this.client.castInfo.getPort());
            builder.append("/channel.do");
            String uri = builder.toString();
            builder = new StringBuilder();
            builder.append(uri);
            builder.append("?pkg=");
            builder.append("com.pelnemex.mirror");
            builder.append("&module=");
            builder.append("mirror");
            builder.append("&Key=");
            uri = builder.toString();
            JSONObject keyObject = new JSONObject();
            keyObject.put("deviceName", MirrorCastManager.getInstance().getDeviceName());
            keyObject.put("castType", 1);
            keyObject.put("linkType", this.device.getLinkType());
            keyObject.put("deviceType", MirrorCastManager.getInstance().getModeType());
            keyObject.put("DEVICE_ID", MirrorCastManager.getInstance().getDeviceId());
            builder = new StringBuilder();
            builder.append(uri);
            builder.append(ChannelSocketClient.encodeUrl(keyObject.toString()));
            uri = builder.toString();
            factory = new WebSocketClientFactory();
            factory.start();
            WebSocketClient webSocketClient = factory.newWebSocketClient();
            webSocketClient.setOrigin(uri);
            webSocketClient.setProtocol("ApowerMirror");
            webSocketClient.setMaxBinaryMessageSize(512000);
            webSocketClient.setMaxTextMessageSize(102400);
            webSocketClient.setMaxIdleTime(1800000);
            AppLogger.debug("AndChannelSocketClient", "开始连接channel!");
            // Events on the open channel go to the client's own socket handler, not to a handler
            // created here.
            webSocketClient.open(new URI(uri), this.client.socket).get(3L, TimeUnit.SECONDS);
        } catch (Exception e) {
            stopFactory(factory);
            AmcastManager.getInstance().getDevices().remove(this.device.getIp());
            AppLogger.error("AndChannelSocketClient", e.toString());
            if (this.client.listener != null) {
                this.client.listener.onFailed();
            }
            TaskExecutor.getPool("AndroidChannelSocket" + this.client.castInfo.getIp()).shutdown();
        } catch (Error e) {
            stopFactory(factory);
            AmcastManager.getInstance().getDevices().remove(this.device.getIp());
            AppLogger.error("AndChannelSocketClient", e.toString());
            if (this.client.listener != null) {
                this.client.listener.onFailed();
            }
            TaskExecutor.getPool("AndroidChannelSocket" + this.client.castInfo.getIp()).shutdown();
        }
    }

    /**
     * Accepts null, which is the value when the factory was never created, and swallows any
     * exception from stop so that cleanup inside a catch block cannot throw.
     */
    static void stopFactory(WebSocketClientFactory factory) {
        if (factory == null) {
            return;
        }
        try {
            factory.stop();
        } catch (Exception ignored) {
        }
    }
}
