/*
 * Finds the current Wi-Fi SSID by matching the connection's network id against the configured
 * networks. It strips the surrounding quotes, and returns a localized fallback string when no name
 * is found. An empty string is returned only when no WifiManager is available.
 */
package com.belvetro.main.tventerprise.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.belvetro.main.tventerprise.StringRes;

import java.util.List;

public class WifiUtils {
    public static String getWifiSsid(Context ctx) {
        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String ssid = "";

        if(wifiManager != null) {
            // The network id is -1 when not connected, so no configured entry matches and the
            // fallback string is used.
            int number = wifiManager.getConnectionInfo().getNetworkId();
            String wifiName = "";
            List<WifiConfiguration> wifiConfiguration = wifiManager.getConfiguredNetworks();
            // the list is null while Wi-Fi is turned off
            if (wifiConfiguration != null) {
                for (WifiConfiguration it : wifiConfiguration) {
                    if (it.networkId == number) {
                        wifiName = it.SSID;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(wifiName)) {
                // Android reports UTF-8 SSIDs in double quotes, e.g. "\"Office\"" becomes Office.
                if (wifiName.contains("\"")) {
                    wifiName = wifiName.replaceAll("\"", "");
                }
                ssid = wifiName;
            }else{
                ssid = ctx.getString(StringRes.no_wifi_name);
            }
        }

        return ssid;
    }

}
