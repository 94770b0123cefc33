/*
 * ListenerService posts one of these to the main looper for each CountEvent; run only calls
 * event.getCount and discards the result.
 */
package com.pelnemex.mirrorcast.service;

import com.pelnemex.mirrorcast.event.CountEvent;

class CastStateEventTask implements Runnable {
    final ListenerService listenerService;
    final CountEvent event;

    CastStateEventTask(ListenerService listenerService, CountEvent event) {
        this.listenerService = listenerService;
        this.event = event;
    }

    @Override
    public void run() {
        event.getCount();
    }
}
