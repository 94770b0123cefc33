/*
 * Timer task that sends the text "1" to one channel socket each time the timer fires.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import java.util.TimerTask;

/**
 * send ping
 */
class PingTask extends TimerTask {

    final ChannelSocketServlet.ChannelSocket socket;
    PingTask(ChannelSocketServlet.ChannelSocket s){
        socket = s;
    }
    @Override
    public void run() {
        socket.sendMessage("1");
    }
}
