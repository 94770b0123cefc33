/*
 * Runs every second on the channel client's heartbeat timer. It closes that client once its closed
 * flag is set, or once the peer has been silent for more than 15000 ms.
 */
package com.pelnemex.amcastreceiver.client;

import java.util.TimerTask;

import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.common.logger.AppLogger;

class ChannelHeartBeatTask extends TimerTask {

    final ChannelSocketClient client;

    ChannelHeartBeatTask(ChannelSocketClient channelSocketClient) {
        this.client = channelSocketClient;
    }

    @Override
    public void run() {
        //检测到关闭，关闭心跳定时器和连接
        if (this.client.closed) {
            this.client.close();
            return;
        }

        // Elapsed time since the last "1" keep-alive. For example, a "1" 16000 ms ago gives 16000,
        // which is above 15000 and counts as a timeout.
        this.client.heartBeatElapsed = System.currentTimeMillis() - this.client.lastReceiveTime;
        if (this.client.heartBeatElapsed > ((long) this.client.timeoutMillis)) {
            AppLogger.debug("AndChannelSocketClient", "heartBeat TIMEOUT" + System.currentTimeMillis());
            this.client.connected = false;
            // While a mirror or socket session for this IP exists, a timeout only clears
            // connected. The next "1" message sets it back.
            if (CastManager.getInstance().getMirrorSessions().containsKey(this.client.castInfo.getIp()) || CastManager.getInstance().getSocketSessions().containsKey(this.client.castInfo.getIp())) {
                return;
            }
            this.client.close();
        }
    }
}
