/*
 * Run on a pool thread when a texture surface appears, it creates the H.264 socket server on that
 * surface unless the activity already holds one.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.view.Surface;

import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.socket.H264SocketServer;

class CreateSurfaceSocketTask implements Runnable {

    final SurfaceCallback owner;

    final Surface surface;

    CreateSurfaceSocketTask(SurfaceCallback owner, Surface surface) {
        this.owner = owner;
        this.surface = surface;
    }

    @Override
    public void run() {
        // The null check keeps a second available surface from replacing a server that already
        // exists.
        if (owner.activity.h264Socket == null) {
            owner.activity.h264Socket = new H264SocketServer(surface, owner.activity.h264Port, new SurfaceSocketCallback(this));
            // surfaceReady is set by ResumeTask after a surface was destroyed, so event 4673 is
            // dispatched only when a server is rebuilt after such a teardown, not for the first
            // surface.
            if (owner.surfaceReady) {
                EventDispatcher.getInstance().notifyListeners(4673, null);
            }
        }
    }
}
