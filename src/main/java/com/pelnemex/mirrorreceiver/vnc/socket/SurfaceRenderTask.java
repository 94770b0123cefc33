/*
 * Calls H264SocketServer.startServer with an Android Surface as the render target, plus port and
 * callback. The overload taking a Surface is chosen by the field's type, on the executing pool
 * thread.
 */
package com.pelnemex.mirrorreceiver.vnc.socket;

import android.view.Surface;

class SurfaceRenderTask implements Runnable {
    final H264SocketServer renderer;
    final Surface surface;
    final int port;
    final H264SocketServer.ServerCallback callback;

    SurfaceRenderTask(H264SocketServer renderer, Surface surface, int port, H264SocketServer.ServerCallback callback) {
        this.renderer = renderer;
        this.surface = surface;
        this.port = port;
        this.callback = callback;
    }

    @Override
    public void run() {
        renderer.startServer(surface, port, callback);
    }
}
