/*
 * Receives NsdManager discovery callbacks for ClientSession, copying start and stop into its
 * discovering flag and passing each found service to a background lookup. Found services are
 * ignored while MirrorCastManager reports the feature disabled. The failure callbacks are empty,
 * so the flag keeps its previous value when a start or stop fails.
 */
package com.pelnemex.amcastreceiver.client;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;

class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    final ClientSession client;

    NsdDiscoveryListener(ClientSession client) {
        this.client = client;
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {

    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {

    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        this.client.discovering = true;
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        this.client.discovering = false;
    }

    @Override
    public void onServiceFound(NsdServiceInfo nsdServiceInfo) {
        Log.d("DiscoverMirrorNSDClient", "onServiceFound serviceInfo:" + nsdServiceInfo);
        if (!MirrorCastManager.getInstance().isEnabled()) {
            return;
        }
        // getPool with a fixed key returns the same single-thread executor each time, so lookups
        // run one after another, away from the NSD callback thread.
        TaskExecutor.getPool("onServiceFound").execute(new NsdLookupTask(this, nsdServiceInfo));
    }

    @Override
    public void onServiceLost(NsdServiceInfo nsdServiceInfo) {
        Log.d("DiscoverMirrorNSDClient", "onServiceLost serviceInfo:" + nsdServiceInfo);
    }
}
