/*
 * Closes the client carried by a state-0 PC mirror event on the activity's PC socket server. It
 * runs on a thread started by onPcMirrorEvent.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorcast.event.PcMirrorEvent;

class PcEventDispatchTask implements Runnable {
    final MultiplePlayActivity activity;

    final PcMirrorEvent event;

    PcEventDispatchTask(MultiplePlayActivity activity, PcMirrorEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        this.activity.pcSocket.closeClient(this.event.getClient());
    }
}
