/*
 * Background job that waits 100 ms, then tells AirplayDisplay to disconnect one AirPlay mirror
 * session.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.airplay.AirplayDisplay;

class AirplayDisconnectTask implements Runnable {
    final AirplayViewListener owner;
    final String ip;

    AirplayDisconnectTask(AirplayViewListener owner, String ip) {
        this.owner = owner;
        this.ip = ip;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
            // The ip string is parsed with Long.valueOf, so non-numeric text throws and is only
            // printed by the catch.
            AirplayDisplay.DisconnectAirplayMirror(Long.valueOf(ip));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
