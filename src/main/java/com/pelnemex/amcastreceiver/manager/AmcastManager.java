/*
 * Keeps a registry of remote devices keyed by IP, each paired with a ChannelSocketClient.
 * addDevice filters out this device and models without an address, then creates and registers one
 * client per IP. DeviceCallbackWrapper removes the entry when that client fails or closes. Changes
 * made here and in the wrapper synchronize on the devices map.
 */
package com.pelnemex.amcastreceiver.manager;

import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.client.ChannelSocketClient;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;
import com.pelnemex.dlnareceiver.utils.NetworkUtils2;
import com.pelnemex.common.logger.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmcastManager {
    /**
     * Keyed by device IP and guarded by synchronizing on the map itself.
     */
    Map<String, ChannelSocketClient> devices = new HashMap<>();
    private final String logTag = "AMCastDeviceManager";

    private static class DeviceManagerHolder {
        public static final AmcastManager instance = new AmcastManager();
    }


    public AmcastManager() {
    }

    public static AmcastManager getInstance() {
        return DeviceManagerHolder.instance;
    }

    public Map<String, ChannelSocketClient> getDevices() {
        return devices;
    }

    public void addDevice(final AndroidDeviceModel deviceModel, final ChannelSocketClient.Listener listener) {
        AppLogger.log("AMCastDeviceManager", "addDevice");
        // Accept only devices other than this one that carry an address
        if (deviceModel != null
                && (TextUtils.isEmpty(deviceModel.getDeviceId())
                        || !deviceModel.getDeviceId().equals(MirrorCastManager.getInstance().getDeviceId()))
                && !TextUtils.isEmpty(deviceModel.getIp())
                && !deviceModel.getIp().equals(NetworkUtils2.getLocalIp(MirrorCastManager.getInstance().getContext()))) {
            synchronized (this.devices) {
                // A second model with the same IP is dropped along with its listener, and the
                // first client stays.
                if (!this.devices.containsKey(deviceModel.getIp())) {
                    ChannelSocketClient client = new ChannelSocketClient(deviceModel);
                    this.devices.put(deviceModel.getIp(), client);
                    // The listener is set while the map lock is held, so a failure or close
                    // callback that removes the entry waits until registration finishes.
                    client.setListener(new DeviceCallbackWrapper(this, listener, deviceModel));
                }
            }
            return;
        }
        AppLogger.log("AMCastDeviceManager",
                "addDevice return" + NetworkUtils2.getLocalIp(MirrorCastManager.getInstance().getContext()));
    }

    public void removeDevice(String ip) {
        synchronized (this.devices) {
            if (this.devices.containsKey(ip)) {
                ChannelSocketClient client = this.devices.get(ip);
                if (client != null) {
                    // close may call back into the wrapper; the lock is reentrant and the wrapper
                    // checks containsKey, so the remove below stays harmless.
                    client.close();
                }
                this.devices.remove(ip);
            }
        }
    }

    public void closeAllDevices() {
        Log.d("AMCastDeviceManager", "closeAllDevices");
        synchronized (this.devices) {
            // Keys are copied first because close callbacks can remove entries, which would break
            // iteration over the live key set.
            List<String> ips = new ArrayList<>();
            for (String ip : this.devices.keySet()) {
                ips.add(ip);
            }
            for (String ip : ips) {
                this.devices.get(ip).close();
            }
            this.devices.clear();
        }
    }
}
