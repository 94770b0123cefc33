/*
 * Runnable holding the ActivityLifecycle it was built with; its run method performs no work.
 */
package com.pelnemex.airplayreceiver;

class CallbackRunnable implements Runnable {
    final ActivityLifecycle ActivityLifecycle;

    CallbackRunnable(ActivityLifecycle lifecycle) {
        this.ActivityLifecycle = lifecycle;
    }

    @Override
    public void run() {
    }
}
