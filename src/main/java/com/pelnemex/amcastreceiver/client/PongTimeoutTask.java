/*
 * Runs every second once the first PONG has arrived and decides when the audio connection has gone
 * silent. If more than 15000 ms have passed since the last PONG, it logs, clears pongReceived and
 * closes the client, unless CastManager still lists the device key in its mirror or socket
 * sessions.
 */
package com.pelnemex.amcastreceiver.client;

import java.util.TimerTask;

import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.common.logger.AppLogger;

class PongTimeoutTask extends TimerTask {
    final AudioSocketClient client;

    PongTimeoutTask(AudioSocketClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (this.client.closed) {
            this.client.close();
        } else {
            AudioSocketClient socketClient = this.client;
            socketClient.elapsed = System.currentTimeMillis() - this.client.lastPongTime;
            if (this.client.elapsed > 15000L) {
                StringBuilder builder = new StringBuilder();
                builder.append(this.client.deviceKey);
                builder.append("heartBeat TIMEOUT");
                builder.append(System.currentTimeMillis());
                AppLogger.debug("AndroidAudioSocketClient", builder.toString());
                this.client.pongReceived = false;
                // A device still held by a mirror or socket session stays open; the check repeats
                // every second, so the client closes on a later run once both entries are gone.
                if (!CastManager.getInstance().getMirrorSessions().containsKey(this.client.deviceKey)) {
                    if (!CastManager.getInstance().getSocketSessions().containsKey(this.client.deviceKey)) {
                        this.client.close();
                    }
                }
            }
        }
    }
}
