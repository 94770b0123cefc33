/*
 * Shows the same device-connected toast as ExcessConnectToastTask and finishes the activity,
 * reaching it through the authorization callback's ConnectWebClientTask owner.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.widget.Toast;

import com.pelnemex.mirrorreceiver.AppResources;

class MirrorOccupyToastTask implements Runnable {

    final WebClientStateCallback owner;

    MirrorOccupyToastTask(WebClientStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.activity, AppResources.toast_device_connected, Toast.LENGTH_SHORT).show();
        owner.owner.activity.finish();
    }
}
