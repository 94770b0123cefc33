/*
 * Timer task for one mirror client: once more than 15000 ms pass without a PING, it looks up the
 * channel and audio sessions from the same IP and closes all three only if neither of those is
 * still alive.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.common.logger.AppLogger;

import java.util.Objects;
import java.util.TimerTask;

/**
 * heart beat task
 */
class MirrorSocketHeartbeatTask extends TimerTask {
    final MirrorSocketServlet2.MirrorClient session;

    MirrorSocketHeartbeatTask(MirrorSocketServlet2.MirrorClient session) {
        this.session = session;
    }
    @Override
    public void run() {
        // startTime holds the elapsed gap in milliseconds, not a start time.
        session.startTime = System.currentTimeMillis() - session.lastPingTime;
        if (session.startTime > 15 * 1000) {
            AppLogger.log("MirrorSocketServlet", session.clientIp + "heartBeat TIMEOUT" + System.currentTimeMillis());

            boolean channelAlive = false;
            // An IP absent from ChannelSocketServlet counts as not alive; requireNonNull throws if
            // the key is present with a null value.
            if (ChannelSocketServlet.getClients().containsKey(session.clientIp)) {
                channelAlive = Objects.requireNonNull(ChannelSocketServlet.getClients().get(session.clientIp)).alive;
            }

            boolean audioAlive = false;
            // Only the first audio client with this IP is consulted; an IP with no listed audio
            // client counts as not alive.
            if (MirrorAudioSocketServlet.getClientIPs().contains(session.clientIp)) {
                for (MirrorAudioSocketServlet.AudioClient client :
                        MirrorAudioSocketServlet.getClients()) {
                    if (client.getIp().equals(session.clientIp)) {
                        audioAlive = client.alive;
                        break;
                    }
                }
            }
            // If either companion is still alive, nothing is closed now; the next run checks again
            // while the gap keeps growing.
            if (!channelAlive && !audioAlive) {
                AppLogger.log("MirrorSocketServlet", "三个连接全部异常超时");
                MirrorAudioSocketServlet.closeClientByIP(session.clientIp);
                ChannelSocketServlet.closeClientByIP(session.clientIp);
                session.stopPingTimer();
                session.closeConnection();
            }
        }
    }
}
