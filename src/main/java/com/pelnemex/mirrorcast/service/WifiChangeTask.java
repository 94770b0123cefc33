/*
 * ListenerService queues one on the "wifiChange" executor for each VisibleEvent; run does nothing.
 */
package com.pelnemex.mirrorcast.service;

class WifiChangeTask implements Runnable {
    final ListenerService listenerService;

    WifiChangeTask(ListenerService listenerService) {
        this.listenerService = listenerService;
    }

    @Override
    public void run() {

    }
}
