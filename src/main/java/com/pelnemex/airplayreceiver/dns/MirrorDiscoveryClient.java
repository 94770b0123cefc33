/*
 * Browses the local network for _apowermirror._tcp services through NsdManager and hands results
 * to a MirrorDiscoveryListener. init must run before startDiscovery, since start and stop do
 * nothing while nsdManager is null. The static discovering flag, set only by the listener's
 * callbacks, keeps start from running twice and stop from running when nothing was started.
 */
package com.pelnemex.airplayreceiver.dns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.util.Log;

public class MirrorDiscoveryClient {

    private NsdManager nsdManager;
    public static boolean discovering;
    final static String TAG = "DiscoverMirrorNSDClient";
    private static MirrorDiscoveryClient instance;

    NsdManager.DiscoveryListener discoveryListener = new MirrorDiscoveryListener(this);

    private MirrorDiscoveryClient() {

    }

    public static MirrorDiscoveryClient getInstance() {
        if (instance == null) {
            instance = new MirrorDiscoveryClient();
        }
        return instance;
    }

    /**
     * IllegalArgumentException from NsdManager is printed and swallowed, leaving the flag
     * unchanged.
     */
    public void startDiscovery() {
        try {
            if (nsdManager != null && !discovering) {
                nsdManager.discoverServices("_apowermirror._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void stopDiscovery() {
        try {
            if ((nsdManager != null) && discovering) {
                nsdManager.stopServiceDiscovery(discoveryListener);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        Log.d(TAG, "init");
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);

    }
}
