/*
 * Heartbeat TimerTask scheduled by MainViewModel.startHeartbeat; each tick calls startReceivers on
 * the Timer thread.
 */
package com.belvetro.main.tventerprise.page.main;

import java.util.TimerTask;

class ServiceStartTask extends TimerTask {
    final MainViewModel model;

    ServiceStartTask(MainViewModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        model.startReceivers();
    }
}
