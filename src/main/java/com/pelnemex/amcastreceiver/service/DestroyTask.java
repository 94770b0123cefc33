/*
 * Runs on the short pool during destroy. It closes every device AmcastManager knows and clears
 * CastManager, but leaves the service's own fields to StopReceiverTask.
 */
package com.pelnemex.amcastreceiver.service;

import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.common.logger.AppLogger;

class DestroyTask implements Runnable {
    final AndroidDisplayService owner;

    DestroyTask(AndroidDisplayService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppLogger.b("AndroidDisplayService", "AndroidDisplayService onDestroy");
        AmcastManager.getInstance().closeAllDevices();
        CastManager.getInstance().clearAll();
    }
}
