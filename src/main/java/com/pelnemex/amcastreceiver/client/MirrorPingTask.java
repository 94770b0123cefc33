/*
 * Sends "PING" over the mirror socket every 3000 ms after a 1000 ms delay; MirrorMessageHandler2
 * handles the PONG replies. Once the client is closed, it instead removes the IP from both
 * managers and stops the heartbeat timer.
 */
package com.pelnemex.amcastreceiver.client;

import java.util.TimerTask;

import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.CastManager;

class MirrorPingTask extends TimerTask {

    final MirrorSocketClient2 client;

    MirrorPingTask(MirrorSocketClient2 mirrorSocketClient) {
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
        this.client.sendData("PING".getBytes());
    }
}
