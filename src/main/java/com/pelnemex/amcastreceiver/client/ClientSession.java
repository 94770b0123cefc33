/*
 * Keeps one process-wide session that runs Android network service discovery for the
 * "_apowermirror._tcp" service type. init must run first to fetch the NsdManager; until then
 * startDiscovery and stopDiscovery do nothing. The discovering flag is written only by
 * NsdDiscoveryListener callbacks, so a start or stop request is skipped while the flag already
 * shows the requested state.
 */
package com.pelnemex.amcastreceiver.client;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.util.Log;

public class ClientSession {
    private static ClientSession instance = null;
    /**
     * When non-null, NsdLookupTask stops adding devices whose name begins with this text.
     */
    String ignorePrefix;
    private NsdManager nsdManager;
    boolean discovering = false;
    NsdManager.DiscoveryListener discoveryListener = new NsdDiscoveryListener(this);

    public static ClientSession getInstance() {
        if (instance == null) {
            instance = new ClientSession();
        }
        return instance;
    }

    private ClientSession() {

    }

    public void stopDiscovery() {
        try {
            if (nsdManager != null && discovering) {
                nsdManager.stopServiceDiscovery(this.discoveryListener);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        Log.d("DiscoverMirrorNSDClient", "init");
        nsdManager = (NsdManager) context.getSystemService("servicediscovery");
    }

    public void startDiscovery() {
        try {
            if (nsdManager != null && !discovering) {
                nsdManager.discoverServices("_apowermirror._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
