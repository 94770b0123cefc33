/*
 * Watchdog that runs every second once the first PONG has arrived. If the client is closed, it
 * removes the IP from both managers and stops itself. If no PONG came for more than 15000 ms, it
 * closes the mirror only when the control channel for that IP is not connected and CastManager's
 * data connection has not set pongReceived.
 */
package com.pelnemex.amcastreceiver.client;

import java.util.TimerTask;

import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.common.logger.AppLogger;

class MirrorHeartBeatTask extends TimerTask {

    final MirrorSocketClient2 client;

    MirrorHeartBeatTask(MirrorSocketClient2 mirrorSocketClient) {
        this.client = mirrorSocketClient;
    }

    @Override
    public void run() {
        if (this.client.closed) {
            AmcastManager.getInstance().removeDevice(this.client.ip);
            CastManager.getInstance().removeDevice(this.client.ip);
            this.client.stopHeartBeat();
            return;
        }

        this.client.heartBeatElapsed = System.currentTimeMillis() - this.client.lastPongTime;

        if (this.client.heartBeatElapsed > ((long) this.client.timeoutMillis)) {
            AppLogger.debug("AndroidMirrorSocketClient", "heartBeat TIMEOUT" + System.currentTimeMillis());

            // A missing map entry counts as not alive. A timed-out mirror with neither a channel
            // nor a data connection is therefore closed.
            boolean channelAlive = AmcastManager.getInstance().getDevices().containsKey(this.client.ip) && AmcastManager.getInstance().getDevices().get(this.client.ip).connected;
            boolean dataAlive = CastManager.getInstance().getConnections().containsKey(this.client.ip) && CastManager.getInstance().getConnections().get(this.client.ip).pongReceived;
            if (!channelAlive && !dataAlive) {
                AppLogger.debug("AndroidMirrorSocketClient", "三个连接全部异常超时");
                this.client.close();
            }
        }
    }
}
