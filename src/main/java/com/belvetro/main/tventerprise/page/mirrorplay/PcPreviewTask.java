package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorcast.event.ClientCloseEvent;

/**
 * Closes the socket connection for the event's ip; pcSocket must already exist.
 */
class PcPreviewTask implements Runnable {
    final PcMultiplePlayActivity activity;
    final ClientCloseEvent event;

    PcPreviewTask(PcMultiplePlayActivity activity, ClientCloseEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        this.activity.pcSocket.closeClient(this.event.getIp());
    }
}
