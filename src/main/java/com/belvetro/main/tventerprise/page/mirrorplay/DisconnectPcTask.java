/*
 * Sends a disconnect message to each PC in the activity's connectedPcs list, then empties the list
 * and closes the PC socket server. MultiplePlayActivity starts it on a new thread from onDestroy,
 * so the sends and the socket shutdown run off the main thread.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import java.util.Iterator;

class DisconnectPcTask implements Runnable {

    final MultiplePlayActivity activity;

    DisconnectPcTask(MultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator<String> it = this.activity.connectedPcs.iterator();
        while (it.hasNext()) {
            String device = it.next();
            StringBuilder sb = new StringBuilder();
            sb.append("disconnect pc:");
            sb.append(device);
            AppLogger.log("MultiplePlayActivity", sb.toString());
            // A listed PC with no client is skipped, so the list is still cleared and the socket
            // closed.
            ChannelSocketServlet.sendMessage(device, ChannelSocketServlet.getDisconnectPcClientJson());
        }

        // The list is cleared only after the loop, which keeps the iterator valid. The socket
        // server is closed only after every disconnect message has been sent.
        this.activity.connectedPcs.clear();
        this.activity.closePcSocket();
    }
}
