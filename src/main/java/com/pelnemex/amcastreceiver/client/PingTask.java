/*
 * A timer task that sends PING on each run of the audio client's ping timer, or calls close when
 * the client is already marked closed, which cancels the timer.
 */
package com.pelnemex.amcastreceiver.client;

import java.util.TimerTask;

class PingTask extends TimerTask {

    final AudioSocketClient client;

    PingTask(AudioSocketClient client) {
        this.client = client;
    }

    /**
     * 发送ping
     */
    @Override
    public void run() {
        if (this.client.closed) {
            this.client.close();
        } else {
            this.client.send("PING".getBytes());
        }
    }
}
