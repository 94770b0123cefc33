/*
 * Checks the service's running flag every 10 ms until it turns false, then starts the service
 * again through the hub's context. An interrupt is printed and the waiting continues.
 */
package com.pelnemex.airplayreceiver.service;

import android.content.Context;
import android.content.Intent;

import com.pelnemex.airplayreceiver.AirplayHub;
import com.pelnemex.airplayreceiver.log.LogBridge;

final class ServiceRestarter implements Runnable {
    @Override
    public void run() {
        LogBridge.error("AirPlayNDSService", "isStart:" + AirPlayNDSService.running);
        while (AirPlayNDSService.running) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Context context = AirplayHub.getInstance().getContext();
        context.startService(new Intent(context, AirPlayNDSService.class));
    }
}
