package com.pelnemex.mirrorcast.multicast;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.DeviceModel;

import java.util.Map;

/**
 * Announces the web service by DNS-SD as "_apowermirror._tcp" (the type the amcast receivers browse), named
 * after the device, with the device info (DeviceModel.toMap keys) as TXT attributes.
 */
public class NsdServer {
    private static final NsdServer instance = new NsdServer();
    private NsdManager nsdManager;
    private NsdManager.RegistrationListener listener;

    public static NsdServer getInstance() {
        return instance;
    }

    public void init(Context context) {
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    public synchronized void startMulticast(DeviceModel device, int port) {
        stopMulticast();
        device.setPort(port);
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(device.getDeviceName());
        info.setServiceType("_apowermirror._tcp");
        info.setPort(port);
        for (Map.Entry<String, String> entry : device.toMap().entrySet()) {
            if (entry.getValue() != null) {
                info.setAttribute(entry.getKey(), entry.getValue());
            }
        }
        listener = new Listener();
        nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener);
    }

    public synchronized void stopMulticast() {
        if (listener != null) {
            try {
                nsdManager.unregisterService(listener);
            } catch (Exception e) {
                AppLogger.error(e, "NsdServer unregister failed");
            }
            listener = null;
        }
    }

    static class Listener implements NsdManager.RegistrationListener {
        @Override
        public void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
            AppLogger.error("NsdServer", "register failed: " + errorCode);
        }

        @Override
        public void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
            AppLogger.error("NsdServer", "unregister failed: " + errorCode);
        }

        @Override
        public void onServiceRegistered(NsdServiceInfo info) {
            AppLogger.log("NsdServer", "registered " + info.getServiceName());
        }

        @Override
        public void onServiceUnregistered(NsdServiceInfo info) {
            AppLogger.log("NsdServer", "unregistered " + info.getServiceName());
        }
    }
}
