package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import java.util.Iterator;
import java.util.Objects;

/**
 * Sends the disconnect message to every listed PC client, then clears the list and closes the
 * server socket.
 */
class PcDisconnectAllTask implements Runnable {
    final PcMultiplePlayActivity activity;

    PcDisconnectAllTask(PcMultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator<String> it = this.activity.pcClients.iterator();
        while (it.hasNext()) {
            // An ip with no registered client throws here, so the list is not cleared and the
            // socket stays open.
            Objects.requireNonNull(ChannelSocketServlet.getClients().get(it.next())).sendMessage(ChannelSocketServlet.getDisconnectPcClientJson());
        }
        this.activity.pcClients.clear();
        this.activity.closePcSocket();
    }
}
