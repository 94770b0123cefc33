package com.pelnemex.mirrorcast.screencast.jetty;

import android.util.Log;

import com.pelnemex.mirrorcast.screencast.mgr.ScreencastManager;

import java.util.TimerTask;

/**
 * Runs on the Timer thread every 30 seconds. It sends a heartbeat first, then checks client
 * timeouts.
 */
class HeartbeatTask extends TimerTask {
    final MirrorWebService service;

    HeartbeatTask(MirrorWebService mirrorWebService) {
        this.service = mirrorWebService;
    }

    @Override
    public void run() {
        Log.d(MirrorWebService.TAG, "timer run!!!");
        ScreencastManager.getInstance().sendHeartbeat();
        ScreencastManager.getInstance().checkTimeout();
    }

}
