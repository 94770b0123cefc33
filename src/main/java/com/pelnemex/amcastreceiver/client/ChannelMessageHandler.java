/*
 * Handles the text WebSocket of the control channel to one sender device. onOpen stores the
 * connection on the client, applies size limits, notifies the listener and registers the client by
 * IP in AmcastManager's device map. onClose undoes that registration, stops the heartbeat and
 * shuts down the per-IP executor. onMessage echoes "1" keep-alive messages and starts the
 * heartbeat on the first one. Every other message is parsed as JSON and dispatched on its "Action"
 * field: start a mirror or camera session, or deliver a custom message. State is shared with
 * ChannelSocketClient and ChannelHeartBeatTask through package-private fields.
 */
package com.pelnemex.amcastreceiver.client;

import android.util.Log;

import org.eclipse.jetty.websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.common.logger.AppLogger;

class ChannelMessageHandler implements WebSocket.OnTextMessage {

    final ChannelSocketClient client;

    ChannelMessageHandler(ChannelSocketClient channelSocketClient) {
        this.client = channelSocketClient;
    }

    @Override
    public void onOpen(WebSocket.Connection connection) {
        // A client closed while it was connecting is shut down as soon as the socket opens,
        // instead of being registered.
        if (this.client.closed) {
            this.client.close();
            return;
        }
        AppLogger.debug("AndChannelSocketClient", "与服务器相连的webSocket onOpen!");
        // For link type 2, the connection callback hears about the prepared cast already at open.
        // A null message is passed as "".
        if (this.client.getCastInfo().getLinkType() == 2 && MirrorCastManager.getInstance().getConnectionCallback() != null) {
            MirrorCastManager.getInstance().getConnectionCallback().onPrepareCast(this.client.getCastInfo().getIp(), this.client.getCastInfo().getMsg() == null ? "" : this.client.getCastInfo().getMsg());
        }
        // sendText works only after the connection is stored here. Before that, isConnected is
        // false and outgoing messages are dropped.
        this.client.connection = connection;
        this.client.connection.setMaxBinaryMessageSize(512000);
        // 10240000 / 100 is 102400, so text messages are limited to 102400 bytes and binary ones
        // to 512000.
        this.client.connection.setMaxTextMessageSize(10240000 / 100);
        if (this.client.listener != null) {
            this.client.listener.onOpened(this.client);
        }
        // The first client registered for an IP stays in the map. A later client for the same IP
        // is not put in.
        if (!AmcastManager.getInstance().getDevices().containsKey(this.client.castInfo.getIp())) {
            AmcastManager.getInstance().getDevices().put(this.client.castInfo.getIp(), this.client);
        }
    }

    @Override
    public void onClose(int code, String message) {
        if (this.client.listener != null) {
            this.client.listener.onClosed();
        }
        AmcastManager.getInstance().getDevices().remove(this.client.castInfo.getIp());
        this.client.stopHeartBeat();
        // The executor key is "AndroidChannelSocket" plus the IP, the same key the constructor
        // used to run the connector.
        TaskExecutor.getPool("AndroidChannelSocket" + this.client.castInfo.getIp()).shutdown();
        AppLogger.debug("AndChannelSocketClient", "与服务器相连的webSocket onClose! code:" + code + " message:" + message);
    }

    @Override
    public void onMessage(String message) {
        //检测到关闭后进来的数据第一时间关闭连接
        if (this.client.closed) {
            this.client.close();
            return;
        }

        // "1" is the keep-alive. It refreshes lastReceiveTime for ChannelHeartBeatTask, marks the
        // channel connected and is echoed back unchanged.
        if ("1".equals(message)) {
            this.client.lastReceiveTime = System.currentTimeMillis();
            this.client.connected = true;

            // The heartbeat starts only after the first keep-alive, so the 15000 ms timeout is
            // measured from a real receive time rather than from zero.
            if (this.client.startHeartBeatPending) {
                this.client.startHeartBeatPending = false;
                this.client.startHeartBeat();
            }
            this.client.sendText(message);
            return;
        }

        try {
            final JSONObject json = new JSONObject(message);
            // Text that is not JSON ends in the JSONException catch below. JSON without "Action"
            // is ignored.
            if (!json.has("Action")) {
                return;
            }
            boolean useH265;
            String customMsg;
            switch (json.getString("Action")) {
                case "StartCast":
                    AppLogger.debug("StartCast", json.toString());
                    // A new mirror is accepted when no mirror session exists or isScreenEnabled is
                    // true. Otherwise the sender gets {"Action":"StartCastError"}.
                    if (CastManager.getInstance().getMirrorSessions().size() <= 0 || MirrorCastManager.getInstance().isScreenEnabled()) {
                        String ip = json.getString("IP");
                        int port = json.getInt("Port");
                        String msg = json.has("Msg") ? json.getString("Msg") : "";
                        try {
                            // A missing or non-boolean "UseH265" makes getBoolean throw, so the
                            // stream falls back to false.
                            useH265 = json.getBoolean("UseH265");
                        } catch (Exception e) {
                            useH265 = false;
                        }
                        CastManager.getInstance().addMirrorDevice(ip, port, useH265);
                        if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
                            MirrorCastManager.getInstance().getConnectionCallback().onPrepareCast(ip, msg);
                        }
                        if (MirrorCastManager.getInstance().getSessionCallback() != null) {
                            MirrorCastManager.getInstance().getSessionCallback().onStart();
                            return;
                        }
                        return;
                    }
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("Action", "StartCastError");
                    this.client.sendText(errorJson.toString());
                    return;
                default:
                    return;

                case "SendCustomMsg":
                    // "IP" is required: without it getString throws and the message is dropped. A
                    // missing "CustomMsg" becomes "".
                    String senderIp = json.getString("IP");
                    customMsg = json.has("CustomMsg") ? json.getString("CustomMsg") : "";
                    if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
                        MirrorCastManager.getInstance().getConnectionCallback().onReceiveCustomMsg(senderIp, customMsg);
                        return;
                    }
                    return;

                case "StartCameraCast":
                    Log.e("StartCameraCast", "StartCameraCast");
                    // Camera cast uses the same admission rule as StartCast. It registers a socket
                    // device instead and reads neither "Msg" nor "UseH265".
                    if (CastManager.getInstance().getMirrorSessions().size() <= 0 || MirrorCastManager.getInstance().isScreenEnabled()) {
                        String ip = json.getString("IP");
                        int port = json.getInt("Port");
                        CastManager.getInstance().addSocketDevice(ip, port);
                        if (MirrorCastManager.getInstance().getSessionCallback() != null) {
                            MirrorCastManager.getInstance().getSessionCallback().onStart();
                            return;
                        }
                        return;
                    }
                    JSONObject cameraErrorJson = new JSONObject();
                    cameraErrorJson.put("Action", "StartCastError");
                    this.client.sendText(cameraErrorJson.toString());
                    return;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
