/*
 * Reacts to the screen projection stopping by running MediaProjectionStopTask on a new thread, so
 * the stop handling does not run on the thread that delivers the callback.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import android.media.projection.MediaProjection;

class MediaProjectionCallback extends MediaProjection.Callback {
    final MirrorSocketServlet2.MirrorClient client;

    MediaProjectionCallback(MirrorSocketServlet2.MirrorClient client) {
        super();
        this.client = client;
    }

    @Override
    public void onStop() {
        super.onStop();
        (new Thread(new MediaProjectionStopTask(this))).start();
    }
}
