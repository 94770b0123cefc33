/*
 * Handles a refused screen projection: tells the session it was denied, broadcasts
 * MEDIA_PROJECTION_STOP with no payload, then closes every mirror client and every audio client.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;

class MediaProjectionFailTask implements Runnable {
    final ProjectionCallback callback;

    MediaProjectionFailTask(ProjectionCallback c) {
        callback = c;
    }

    @Override
    public void run() {
        callback.session.sendMediaProjectionDenied();
        WebStatusManager.getInstance().notifyStatus("MEDIA_PROJECTION_STOP", null);
        MirrorSocketServlet2.closeClients();
        MirrorAudioSocketServlet.closeClients();
    }
}
