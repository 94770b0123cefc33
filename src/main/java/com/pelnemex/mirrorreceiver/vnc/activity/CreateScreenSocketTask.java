/*
 * Builds the H.264 socket server that renders into the layout's GL surface view on the activity's
 * H.264 port, with ScreenSocketCallback receiving its events.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.mirrorreceiver.vnc.socket.H264SocketServer;

class CreateScreenSocketTask implements Runnable {

    final VncCanvasActivity activity;

    CreateScreenSocketTask(VncCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.h264Socket = new H264SocketServer(activity.canvasLayout.glSurfaceView, activity.h264Port, new ScreenSocketCallback(this));
    }
}
