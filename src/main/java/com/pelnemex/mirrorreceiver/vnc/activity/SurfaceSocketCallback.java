/*
 * Receives events from the H.264 server that renders into the TextureView surface: an unsupported
 * pixel format becomes event 4672, and a format change logs the new width and height and posts
 * RefreshScreenTask to the UI handler.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.util.Log;

import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.socket.H264SocketServer;

class SurfaceSocketCallback implements H264SocketServer.ServerCallback {

    final CreateSurfaceSocketTask owner;

    SurfaceSocketCallback(CreateSurfaceSocketTask owner) {
        this.owner = owner;
    }

    @Override
    public void pixNotSupport() {
        EventDispatcher.getInstance().notifyListeners(4672, null);
    }

    @Override
    public void resetFormat(int w, int h) {
        Log.e("decodeScreen", w + "  " + h);
        owner.owner.activity.uiHandler.post(new RefreshScreenTask(this));
    }
}
