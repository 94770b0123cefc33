/*
 * Runnable that, when run, reports a MEDIA_PROJECTION_STOP web status with no payload, then closes
 * every open mirror WebSocket client and empties the client lists.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;

class MediaProjectionStopTask implements Runnable {
    final MediaProjectionCallback callback;

    MediaProjectionStopTask(MediaProjectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        WebStatusManager.getInstance().notifyStatus("MEDIA_PROJECTION_STOP", null);
        MirrorSocketServlet2.closeClients();
    }
}
