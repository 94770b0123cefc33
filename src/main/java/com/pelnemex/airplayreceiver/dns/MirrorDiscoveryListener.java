/*
 * Receives NsdManager discovery events for MirrorDiscoveryClient. The start and stop callbacks
 * flip the client's shared discovering flag, and each found service is handed to a
 * ServiceLookupTask on a registered executor. Failure callbacks do nothing, so a failed start or
 * stop leaves the flag unchanged.
 */
package com.pelnemex.airplayreceiver.dns;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.airplayreceiver.manager.ExecutorRegistry;

class MirrorDiscoveryListener implements NsdManager.DiscoveryListener {
    final MirrorDiscoveryClient MirrorDiscoveryClient;

    MirrorDiscoveryListener(MirrorDiscoveryClient client) {
        this.MirrorDiscoveryClient = client;
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {

    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {

    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        MirrorDiscoveryClient.discovering = true;

    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        MirrorDiscoveryClient.discovering = false;
    }

    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        Log.d(MirrorDiscoveryClient.TAG, "onServiceFound serviceInfo:" + serviceInfo);
        if (!AirplayHub.getInstance().isEnabled()) {
            return;
        }
        // The lookup is queued on the executor registered as "onServiceFound" instead of running
        // on the discovery callback thread; nothing is queued while the hub is disabled.
        ExecutorRegistry.getExecutor("onServiceFound").execute(new ServiceLookupTask(this, serviceInfo));
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {
        Log.d(MirrorDiscoveryClient.TAG, "onServiceLost serviceInfo:" + serviceInfo);
    }
}
