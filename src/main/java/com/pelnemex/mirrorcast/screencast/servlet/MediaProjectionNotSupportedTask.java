/*
 * Handles a device without projection support: sends the session an error, broadcasts
 * MEDIA_PROJECTION_STOP with no payload, then closes every mirror client and every audio client.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;

class MediaProjectionNotSupportedTask implements Runnable {
    final ProjectionCallback callback;
    MediaProjectionNotSupportedTask(ProjectionCallback c) {
        callback = c;
    }

    @Override
    public void run() {
        callback.session.sendMediaProjectionError();
        WebStatusManager.getInstance().notifyStatus("MEDIA_PROJECTION_STOP", null);
        MirrorSocketServlet2.closeClients();
        MirrorAudioSocketServlet.closeClients();
    }
}
