/*
 * Retry step of connect, with firstValue as the port and secondValue as the video type. While
 * initialization runs it calls connect again, which posts another delayed try while both flags
 * stay false; once initialized it starts the service only if activated.
 */
package com.pelnemex.amcastreceiver.api;

import com.pelnemex.amcastreceiver.service.AndroidDisplayService;

class DelayedConnectTask implements Runnable {
    final AMCastReceiver owner;
    final int firstValue;
    final int secondValue;

    DelayedConnectTask(AMCastReceiver owner, int firstValue, int secondValue) {
        this.owner = owner;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public void run() {
        if (!AMCastReceiver.initialized) {
            owner.connect(firstValue, secondValue);
        } else if (!AMCastReceiver.activated) {
            return;
        } else {
            AndroidDisplayService.getInstance().start(firstValue, secondValue);
        }
    }
}
