/*
 * Finds an IPv4 address for this device. getLocalIp first asks WifiManager for the Wi-Fi address,
 * and when that yields an empty string it falls back to scanning the interfaces named eth0 or
 * wlan0. getAllIpAddresses builds a map from interface name to address, and intToIpAddress turns
 * the packed integer from WifiInfo into dotted text. Both lookups catch their own exceptions, so
 * callers get an empty string or an empty map instead of an exception.
 */
package com.pelnemex.dlnareceiver.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.dlnareceiver.api.DlnaLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class NetworkUtils2 {

    /**
     * Returns an empty string when neither Wi-Fi nor an eth0 or wlan0 interface yields an address.
     */
    public static String getLocalIp(Context context) {
        String wifiIpAddress = getWifiIpAddress(context);

        if (TextUtils.isEmpty(wifiIpAddress)) {
            Map<String, String> allIpAddresses = getAllIpAddresses();
            if (!allIpAddresses.isEmpty()) {
                // HashMap order is unspecified, so when both eth0 and wlan0 have addresses, either
                // one may be returned.
                wifiIpAddress = allIpAddresses.values().toArray(new String[allIpAddresses.size()])[0];
            }
        }

        return wifiIpAddress;
    }

    /**
     * Each failed check returns the empty string, which getLocalIp reads as meaning there is no
     * Wi-Fi address. An integer of 0 means WifiInfo reports no address.
     */
    private static String getWifiIpAddress(Context context) {
        String wifiIpAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                return wifiIpAddress;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return wifiIpAddress;
            }
            int ip = wifiInfo.getIpAddress();
            if (ip == 0) {
                return wifiIpAddress;
            }
            return intToIpAddress(ip);
        } catch (Exception e) {
            e.printStackTrace();
            return wifiIpAddress;
        }
    }

    /**
     * Only interfaces whose display name is exactly eth0 or wlan0 are read, and the others are
     * only logged. Keys are per interface, so a later IPv4 address on the same interface replaces
     * an earlier one.
     */
    public static Map<String, String> getAllIpAddresses() {
        Map<String, String> netMap = new HashMap<>();
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration == null) {
                return netMap;
            }
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();

                String eth0Name = networkInterface.getDisplayName();
                Log.i("tag", "网络名字：" + eth0Name);

                // The eth0 and wlan0 branches run the same address loop and differ only in the
                // name they match.
                if (eth0Name.equals("eth0")) {
                    Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        InetAddress address = addrs.nextElement();
                        // Skips loopback addresses and anything that is not IPv4, such as IPv6
                        // addresses.
                        if (address != null && !address.isLoopbackAddress()
                                && address instanceof Inet4Address) {
                            String ip = address.getHostAddress();
                            if (!TextUtils.isEmpty(ip)) {
                                String key = networkInterface.getDisplayName();
                                // The key falls back to the interface name and then to the current
                                // map size as text, for example "0" for the first entry.
                                if (TextUtils.isEmpty(key)) {
                                    key = networkInterface.getName();
                                }
                                if (TextUtils.isEmpty(key)) {
                                    key = netMap.size() + "";
                                }
                                netMap.put(key, ip);
                            }
                        }
                    }

                } else if (eth0Name.equals("wlan0")) {
                    Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        InetAddress address = addrs.nextElement();
                        if (address != null && !address.isLoopbackAddress()
                                && address instanceof Inet4Address) {
                            String ip = address.getHostAddress();
                            if (!TextUtils.isEmpty(ip)) {
                                String key = networkInterface.getDisplayName();
                                if (TextUtils.isEmpty(key)) {
                                    key = networkInterface.getName();
                                }
                                if (TextUtils.isEmpty(key)) {
                                    key = netMap.size() + "";
                                }
                                netMap.put(key, ip);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception ends the scan early, but entries already added are kept and returned.
            DlnaLogger.logError(ex, "getLocalIpAddress() ex");
        }

        DlnaLogger.logError("DLNANetWorkUtil", " getAllIpAddress : " + netMap);
        return netMap;
    }

    /**
     * The lowest byte becomes the first octet. For example, 0x0101A8C0 gives 192.168.1.1. Masking
     * each part with 0xFF also clears the sign bits that >> copies in when the top bit is set.
     */
    public static String intToIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }
}
