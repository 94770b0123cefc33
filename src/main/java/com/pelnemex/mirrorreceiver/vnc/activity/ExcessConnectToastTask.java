/*
 * Shows a short device-connected toast and finishes the activity, which it reaches through the
 * authorization callback's ConnectWebClientTask owner.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.widget.Toast;

import com.pelnemex.mirrorreceiver.AppResources;

class ExcessConnectToastTask implements Runnable {

    final WebClientStateCallback owner;

    ExcessConnectToastTask(WebClientStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.activity, AppResources.toast_device_connected, Toast.LENGTH_SHORT).show();
        owner.owner.activity.finish();
    }
}
