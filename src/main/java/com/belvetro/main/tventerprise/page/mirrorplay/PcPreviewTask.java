/*
 * When run, closes the client named by a PcMirrorEvent on the activity's pcSocket server.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorcast.event.PcMirrorEvent;

class PcPreviewTask implements Runnable {
    final PcMultiplePlayActivity activity;
    final PcMirrorEvent event;

    PcPreviewTask(PcMultiplePlayActivity activity, PcMirrorEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        this.activity.pcSocket.closeClient(this.event.getClient());
    }
}
