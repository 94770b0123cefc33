/*
 * Reacts to the web client's authorization result: approval calls the activity's
 * scheduleDelayedTask, and both a rejection and an authorization error post
 * ExcessConnectToastTask, which shows a toast and finishes the activity.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorreceiver.vnc.webclient.VncSocketClient;

class WebClientStateCallback implements VncSocketClient.AuthCallback {

    final ConnectWebClientTask owner;

    WebClientStateCallback(ConnectWebClientTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthorized() {
        AppLogger.log("VncCanvasActivity", "canLink!");
        owner.activity.scheduleDelayedTask();
    }

    @Override
    public void onRejected() {
        AppLogger.log("VncCanvasActivity", "excessConnect!");
        // Posting runs the toast and finish on the UI handler's thread.
        owner.activity.uiHandler.post(new ExcessConnectToastTask(this));
    }

    @Override
    public void onAuthError() {
        AppLogger.log("VncCanvasActivity", "mirrorOccupy!");
        owner.activity.uiHandler.post(new ExcessConnectToastTask(this));
    }
}
