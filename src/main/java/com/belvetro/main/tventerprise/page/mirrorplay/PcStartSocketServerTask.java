/*
 * Builds the activity's MirrorSocketServer on port 13828 with a PcSocketListener and stores it in
 * pcSocket, which PcPreviewTask later uses to close clients.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorreceiver.receiver.socket.MirrorSocketServer;

class PcStartSocketServerTask implements Runnable {
    final PcMultiplePlayActivity activity;

    PcStartSocketServerTask(PcMultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pcSocket = new MirrorSocketServer(13828, new PcSocketListener(this));
    }
}
