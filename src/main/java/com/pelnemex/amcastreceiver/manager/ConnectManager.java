package com.pelnemex.amcastreceiver.manager;

import com.pelnemex.amcastreceiver.client.ChannelSocketClient;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;

/**
 * Opens the channel to a sender the app already knows (e.g. from a mirror code).
 */
public class ConnectManager {
    private static final ConnectManager instance = new ConnectManager();

    public static ConnectManager getInstance() {
        return instance;
    }

    public void connect(AndroidDeviceModel deviceModel, ChannelSocketClient.Listener listener) {
        AmcastManager.getInstance().addDevice(deviceModel, listener);
    }
}
