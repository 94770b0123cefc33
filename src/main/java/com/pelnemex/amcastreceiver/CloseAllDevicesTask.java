/*
 * Runnable that logs a message under the MirrorCastApplication tag and then asks the AmcastManager
 * singleton to close all its devices.
 */
package com.pelnemex.amcastreceiver;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.amcastreceiver.manager.AmcastManager;

class CloseAllDevicesTask implements Runnable {
    final ForegroundWatcher watcher;

    CloseAllDevicesTask(ForegroundWatcher watcher) {
        this.watcher = watcher;
    }

    public void run() {
        AppLogger.log("MirrorCastApplication", "AppForeground false closeAllDevices");
        AmcastManager.getInstance().closeAllDevices();
    }
}
