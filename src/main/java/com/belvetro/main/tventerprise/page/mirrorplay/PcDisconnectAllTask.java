package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import java.util.Iterator;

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
            // An ip with no registered client is skipped, so the list is still cleared and the
            // socket closed.
            String ip = it.next();
            ChannelSocketServlet.sendMessage(ip, ChannelSocketServlet.getDisconnectPcClientJson());
        }
        this.activity.pcClients.clear();
        this.activity.closePcSocket();
    }
}
