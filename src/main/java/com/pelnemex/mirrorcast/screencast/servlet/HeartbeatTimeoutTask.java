/*
 * Timer task that measures how long a channel socket has gone without a heartbeat and drops it
 * through ChannelSocketServlet.removeClient once the gap passes 15 seconds.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.common.logger.AppLogger;

import java.util.TimerTask;

/**
 * heart beat task
 */
class HeartbeatTimeoutTask extends TimerTask {

    final ChannelSocketServlet.ChannelSocket socket;
    HeartbeatTimeoutTask(ChannelSocketServlet.ChannelSocket s){
        socket = s;
    }
    @Override
    public void run() {
        // lastActiveTime holds the elapsed gap in milliseconds, not a timestamp.
        socket.lastActiveTime = System.currentTimeMillis() - socket.lastHeartbeatTime;
        // 30 * 500 is 15000 ms, so a gap of 15001 ms triggers removal and 15000 ms does not.
        if (socket.lastActiveTime > 30 * 500) {
            AppLogger.log("ChannelSocketServlet", socket.ip + "heartBeat TIMEOUT" + System.currentTimeMillis());
            socket.alive = false;
            ChannelSocketServlet.removeClient(socket);
        }
    }
}
