/*
 * Runs one connection attempt for a VncSocketClient on a worker thread. It starts a fresh
 * WebSocket client factory, opens a socket to the device IP on port 16620 with the client's
 * listener, and waits up to eight seconds. Success is reported later by the listener's onOpen; any
 * failure stops the factory and reports onConnectFailed.
 */
package com.pelnemex.mirrorreceiver.vnc.webclient;

import android.util.Log;

import com.pelnemex.common.logger.AppLogger;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;

class ConnectTask implements Runnable {
    final VncSocketClient client;

    ConnectTask(VncSocketClient vncSocketClient) {
        client = vncSocketClient;
    }

    @Override
    public void run() {
        WebSocketClientFactory webSocketClientFactory = null;
        try {
            String url = "ws://" + client.device.getIp() + ":16620/";
            Log.d("VNCSocketClient", "channel uri:" + url);
            webSocketClientFactory = new WebSocketClientFactory();
            webSocketClientFactory.start();
            WebSocketClient webSocketClient = webSocketClientFactory.newWebSocketClient();
            webSocketClient.setOrigin(url);
            webSocketClient.setProtocol("ApowerMirrorVNC");
            // The idle limit is 1800000 ms, which is thirty minutes.
            webSocketClient.setMaxIdleTime(1800000);
            // get blocks this thread, and a timeout, refused connection or failed handshake
            // arrives as an exception that takes the failure path.
            webSocketClient.open(new URI(url), client.socketListener).get(8, TimeUnit.SECONDS);
        } catch (Exception e) {
            AppLogger.error("VNCSocketClient", "connect server exception:" + e.getLocalizedMessage());
            stopFactory(webSocketClientFactory);
            if (client.callback != null) {
                client.callback.onConnectFailed();
            }
        } catch (Error e) {
            AppLogger.error("VNCSocketClient", "connect server error:" + e.getLocalizedMessage());
            stopFactory(webSocketClientFactory);
            if (client.callback != null) {
                client.callback.onConnectFailed();
            }
        }
    }

    /**
     * The factory is null when its construction failed, and a failing stop is only logged so the
     * caller still receives onConnectFailed.
     */
    private static void stopFactory(WebSocketClientFactory factory) {
        if (factory == null) {
            return;
        }
        try {
            factory.stop();
        } catch (Exception e) {
            AppLogger.error("VNCSocketClient", "stop factory exception:" + e.getLocalizedMessage());
        }
    }
}
