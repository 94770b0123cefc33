/*
 * Timer task, scheduled every 1000 ms by AudioClient.startHeartbeat, that measures how long one
 * audio client has gone without a PING and marks it not alive once the gap exceeds its timeoutMs
 * of 15000 ms.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.common.logger.AppLogger;

import java.util.TimerTask;

/**
 * audio timer
 */
class AudioHeartbeatTask extends TimerTask {
    final MirrorAudioSocketServlet.AudioClient audioClient;

    AudioHeartbeatTask(MirrorAudioSocketServlet.AudioClient client) {
        this.audioClient = client;
    }

    @Override
    public void run() {
        audioClient.elapsed = System.currentTimeMillis() - audioClient.lastPingTime;
        if (audioClient.elapsed > audioClient.timeoutMs) {
            AppLogger.log("MirrorAudioSocket", audioClient.ip + "heartBeat TIMEOUT" + System.currentTimeMillis());
            audioClient.alive = false;
            // A timed-out client is closed only while its IP is listed by MirrorSocketServlet2;
            // otherwise it stays open with alive set to false.
            if (MirrorSocketServlet2.getIpList().contains(audioClient.ip)) {
                audioClient.close();
                return;
            }
        }
    }
}
