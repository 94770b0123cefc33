/*
 * Runnable with an empty run method, which onOpenSuccess posts to the main looper.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

class NoopRunnable implements Runnable {
    final AirplayReceiverManager owner;

    NoopRunnable(AirplayReceiverManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
    }
}
