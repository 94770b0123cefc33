/*
 * Logs the web client's connection events; a closed connection or a failed connect finishes the
 * activity, while a successful connect only logs and further steps arrive through
 * WebClientStateCallback.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.vnc.webclient.VncSocketClient;

class WebClientConnectCallback implements VncSocketClient.ConnectionCallback {

    final ConnectWebClientTask owner;

    WebClientConnectCallback(ConnectWebClientTask owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected(VncSocketClient vncClient) {
        AppLogger.log("VncCanvasActivity", "VNCClient onConnectSuc");
    }

    @Override
    public void onDisconnected() {
        AppLogger.log("VncCanvasActivity", "VNCClient onConnectClose");
        // Finishing here ends the canvas screen when the client link drops.
        owner.activity.finish();
    }

    @Override
    public void onConnectFailed() {
        AppLogger.log("VncCanvasActivity", "VNCClient onConnectError");
        owner.activity.finish();
    }
}
