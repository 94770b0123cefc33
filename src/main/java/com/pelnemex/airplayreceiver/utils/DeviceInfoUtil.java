package com.pelnemex.airplayreceiver.utils;

import android.content.Context;

import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.common.network.NetworkUtils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's LAN address and hardware (MAC) address, as the AirPlay service advertises them.
 */
public class DeviceInfoUtil {
    private static final DeviceInfoUtil INSTANCE = new DeviceInfoUtil();
    private String macAddress;

    public static DeviceInfoUtil getInstance() {
        return INSTANCE;
    }

    public static String getIpAddress(Context context) {
        return NetworkUtils.getIpAddress(context);
    }

    public String getIpAddress() {
        return getIpAddress(AirplayHub.getInstance().getContext());
    }

    /**
     * "AA:BB:CC:DD:EE:FF" of the first interface with a 6-byte hardware address (the wlan/eth
     * adapter), read once; "02:00:00:00:00:00" when none can be read.
     */
    public synchronized String getMacAddress() {
        if (macAddress == null) {
            macAddress = "02:00:00:00:00:00";
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = ni.getHardwareAddress();
                    if (!ni.isLoopback() && mac != null && mac.length == 6) {
                        macAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }
}
