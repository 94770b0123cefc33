/*
 * Wraps a caller's ChannelSocketClient.Listener so that AmcastManager drops a device's entry when
 * its client fails or closes. onOpened only forwards the call. onFailed and onClosed remove the IP
 * under the devices lock and then forward, so a later addDevice for that IP builds a new client.
 */
package com.pelnemex.amcastreceiver.manager;

import com.pelnemex.amcastreceiver.client.ChannelSocketClient;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;

class DeviceCallbackWrapper implements ChannelSocketClient.Listener {
    final ChannelSocketClient.Listener callback;
    final AmcastManager manager;
    final AndroidDeviceModel device;

    DeviceCallbackWrapper(AmcastManager manager, ChannelSocketClient.Listener listener, AndroidDeviceModel deviceModel) {
        this.manager = manager;
        this.callback = listener;
        this.device = deviceModel;
    }

    public void onOpened(ChannelSocketClient channelSocketClient) {
        if (this.callback != null) {
            this.callback.onOpened(channelSocketClient);
        }
    }

    public void onFailed() {
        synchronized (this.manager.devices) {
            if (this.manager.devices.containsKey(this.device.getIp())) {
                this.manager.devices.remove(this.device.getIp());
            }
            if (this.callback != null) {
                // The caller's callback runs while the map lock is held, so it blocks other
                // registry changes until it returns.
                this.callback.onFailed();
            }
        }
    }

    public void onClosed() {
        synchronized (this.manager.devices) {
            if (this.manager.devices.containsKey(this.device.getIp())) {
                this.manager.devices.remove(this.device.getIp());
            }
            if (this.callback != null) {
                this.callback.onClosed();
            }
        }
    }
}
