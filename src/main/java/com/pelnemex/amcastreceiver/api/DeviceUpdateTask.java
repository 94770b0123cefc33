/*
 * Pool task for sendToDevice: when AmcastManager holds a device under deviceId it sends the
 * payload wrapped by ChannelSocketClient.buildCustomMsgJson; an unknown id sends nothing.
 */
package com.pelnemex.amcastreceiver.api;

import com.pelnemex.amcastreceiver.client.ChannelSocketClient;
import com.pelnemex.amcastreceiver.manager.AmcastManager;

class DeviceUpdateTask implements Runnable {
    final AMCastReceiver owner;
    final String deviceId;
    final String payload;

    DeviceUpdateTask(AMCastReceiver owner, String deviceId, String payload) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.payload = payload;
    }

    public void run() {
        if (AmcastManager.getInstance().getDevices().get(deviceId) != null) {
            AmcastManager.getInstance().getDevices().get(deviceId)
                    .sendText(ChannelSocketClient.buildCustomMsgJson(payload));
        }
    }
}
