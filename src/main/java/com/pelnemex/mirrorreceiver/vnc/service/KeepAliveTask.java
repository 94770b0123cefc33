/*
 * Timer task that, on each run, asks the owning service's RFB client to send a keep-alive if one
 * exists.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask {

    final RfbProtoService owner;

    KeepAliveTask(RfbProtoService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.rfbClient) {
            owner.rfbClient.sendKeepAlive();
        }
    }
}
