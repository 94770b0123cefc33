/*
 * Background job that turns away a PC mirror client. After a 100 ms pause it sends the disconnect
 * JSON through ChannelSocketServlet, then closes that client on the activity's pcSocket server.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;


class DisconnectClientTask implements Runnable {
    final MultiplePlayMirrorCallback owner;
    final String ip;

    DisconnectClientTask(MultiplePlayMirrorCallback owner, String ip) {
        this.owner = owner;
        this.ip = ip;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the wait short, and the disconnect still follows.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With no client registered under this ip, only closeClient runs.
        ChannelSocketServlet.sendMessage(this.ip, ChannelSocketServlet.getDisconnectPcClientJson());
        this.owner.activity.pcSocket.closeClient(this.ip);
    }
}
