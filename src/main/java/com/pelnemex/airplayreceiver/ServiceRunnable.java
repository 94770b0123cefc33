/*
 * Runnable holding the ForegroundLifecycle it was built with; its run method performs no work.
 */
package com.pelnemex.airplayreceiver;

class ServiceRunnable implements Runnable {
    final ForegroundLifecycle ForegroundLifecycle;

    ServiceRunnable(ForegroundLifecycle lifecycle) {
        this.ForegroundLifecycle = lifecycle;
    }

    @Override
    public void run() {
    }
}
