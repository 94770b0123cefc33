/*
 * Client handle for one device's VNC control socket. Construction queues the connection on the
 * default thread pool, and ConnectTask and SocketListener, in the same package, fill in connection
 * and fire the callbacks. Callers use sendMessage and disconnect. They learn the connection
 * outcome from ConnectionCallback and the authorization result from AuthCallback.
 */
package com.pelnemex.mirrorreceiver.vnc.webclient;

import android.text.TextUtils;

import com.pelnemex.common.Thread.ThreadPoolManager;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.discovery.model.DeviceModel;

import java.io.IOException;

import org.eclipse.jetty.websocket.WebSocket;

public class VncSocketClient {
    AuthCallback authCallback;
    ConnectionCallback callback;
    WebSocket.Connection connection;

    DeviceModel device;

    /**
     * This is created with the object, so ConnectTask can pass it to open as soon as the
     * constructor queues the task.
     */
    WebSocket socketListener = new SocketListener(this);

    public interface AuthCallback {
        void onAuthorized();

        void onRejected();

        void onAuthError();
    }

    public interface ConnectionCallback {
        void onConnectFailed();

        void onConnected(VncSocketClient vncSocketClient);

        void onDisconnected();
    }

    public VncSocketClient(DeviceModel deviceModel) {
        device = deviceModel;

        // An empty or null IP ends construction without queuing a connection.
        if (TextUtils.isEmpty(device.getIp())) {
            if (callback != null) {
                callback.onConnectFailed();
            }
            return;
        }
        ThreadPoolManager.getDefaultPool().execute(new ConnectTask(this));
    }


    public boolean isConnected() {
        if (connection == null) {
            return false;
        }
        return connection.isOpen();
    }

    public void setCallback(ConnectionCallback connectionCallback) {
        callback = connectionCallback;
    }

    public void setAuthCallback(AuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    /**
     * Messages sent before onOpen or after close are dropped without error, and send failures are
     * only printed.
     */
    public void sendMessage(String message) {
        AppLogger.debug("VNCSocketClient", "sendMsg:" + message);
        if (connection != null && isConnected()) {
            try {
                connection.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void disconnect() {
        if (connection != null && connection.isOpen()) {
            connection.close();
        }
    }
}
