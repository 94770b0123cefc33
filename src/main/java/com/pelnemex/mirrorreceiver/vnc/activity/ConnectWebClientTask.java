/*
 * Creates the activity's web socket client for the connection's address and attaches the callbacks
 * for its connection and authorization results.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.discovery.model.DeviceModel;
import com.pelnemex.mirrorreceiver.vnc.webclient.VncSocketClient;

class ConnectWebClientTask implements Runnable {

    final VncCanvasActivity activity;

    ConnectWebClientTask(VncCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the IP address is set on the device model handed to the client.
        DeviceModel deviceInfo = new DeviceModel();
        deviceInfo.setIp(activity.connection.getAddress());
        // The client is stored on the activity before its callbacks are set, so the senders' null
        // checks pass from here on.
        activity.webClient = new VncSocketClient(deviceInfo);
        activity.webClient.setCallback(new WebClientConnectCallback(this));
        activity.webClient.setAuthCallback(new WebClientStateCallback(this));
    }
}
