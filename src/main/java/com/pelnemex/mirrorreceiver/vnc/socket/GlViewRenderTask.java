/*
 * Calls H264SocketServer.startServer with a MyGlSurfaceView render target, a port and a callback.
 * This happens on whichever pool thread executes the task, so the start work runs off the caller's
 * thread.
 */
package com.pelnemex.mirrorreceiver.vnc.socket;

import com.pelnemex.decoder.opengles.MyGlSurfaceView;

class GlViewRenderTask implements Runnable {
    final H264SocketServer renderer;
    final MyGlSurfaceView view;
    final int port;
    final H264SocketServer.ServerCallback callback;

    GlViewRenderTask(H264SocketServer renderer, MyGlSurfaceView view, int port, H264SocketServer.ServerCallback callback) {
        this.renderer = renderer;
        this.view = view;
        this.port = port;
        this.callback = callback;
    }

    @Override
    public void run() {
        renderer.startServer(view, port, callback);
    }
}
