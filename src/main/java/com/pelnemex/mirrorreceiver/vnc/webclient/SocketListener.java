/*
 * Handles socket events for a VncSocketClient. On open it stores the connection, sends an
 * authority request and reports onConnected. Incoming text is parsed as JSON, and authority
 * responses become authCallback calls; on close it reports onDisconnected. Callbacks are read from
 * the client when each event fires and are skipped when null.
 */
package com.pelnemex.mirrorreceiver.vnc.webclient;

import android.util.Log;

import com.pelnemex.common.logger.AppLogger;

import org.eclipse.jetty.websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

class SocketListener implements WebSocket.OnTextMessage {
    final VncSocketClient client;

    SocketListener(VncSocketClient vncSocketClient) {
        client = vncSocketClient;
    }

    @Override
    public void onClose(int code, String reason) {
        if (client.callback != null) {
            client.callback.onDisconnected();
        }
        Log.d("VNCSocketClient", "与服务器相连的webSocket onClose! code:" + code + " message:" + reason);
    }

    @Override
    public void onMessage(String message) {
        AppLogger.debug("VNCSocketClient", "client onMessage:" + message);
        try {
            JSONObject json = new JSONObject(message);
            // Only the first key of the object is examined, and an empty object is ignored.
            if (json.keys().hasNext()) {
                String key = json.keys().next();
                int i = -1;
                int hashCode = key.hashCode();
                // The hash comparison only narrows the choice, and equals confirms the key; only
                // an authority response leads to a callback.
                if (hashCode != -1066432760) {
                    if (hashCode == 1094841988 && key.equals("kMacVNCDisconnectResponse")) {
                        i = 1;
                    }
                } else if (key.equals("MacVNCAuthorityResponse")) {
                    i = 0;
                }
                if (i == 0) {
                    JSONObject response = json.getJSONObject(key);
                    // Error type 0 means authorized, 1 means rejected and 2 means an auth error.
                    // Any other value, or a missing field that throws JSONException, gives no
                    // callback.
                    int errorType = response.getInt("MacVNCErrorType");
                    if (errorType != 0) {
                        if (errorType != 1) {
                            if (errorType == 2 && client.authCallback != null) {
                                client.authCallback.onAuthError();
                            }
                        } else if (client.authCallback != null) {
                            client.authCallback.onRejected();
                        }
                    } else if (client.authCallback != null) {
                        client.authCallback.onAuthorized();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket.Connection connection) {
        Log.d("VNCSocketClient", "与服务器相连的webSocket onOpen!");
        // The connection must be stored before the request is sent, because sendMessage drops
        // messages while the client has no open connection.
        client.connection = connection;
        // This sets a ten-minute idle limit of 600000 ms, replacing the thirty minutes set at
        // connect time, and caps binary messages at 2048 bytes.
        client.connection.setMaxIdleTime(600000);
        client.connection.setMaxBinaryMessageSize(2048);
        try {
            JSONObject request = new JSONObject();
            request.put("MacVNCAuthorityRequest", "");
            client.sendMessage(request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (client.callback != null) {
            client.callback.onConnected(client);
        }
    }
}
