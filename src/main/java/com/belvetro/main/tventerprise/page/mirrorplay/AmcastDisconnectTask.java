package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.amcastreceiver.manager.CastManager;

/**
 * Disconnects one refused amcast sender on a worker thread, after a short pause.
 */
class AmcastDisconnectTask implements Runnable {
    final AmcastViewListener owner;
    final String ip;

    AmcastDisconnectTask(AmcastViewListener owner, String ip) {
        this.owner = owner;
        this.ip = ip;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            CastManager.getInstance().removeDevice(ip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
