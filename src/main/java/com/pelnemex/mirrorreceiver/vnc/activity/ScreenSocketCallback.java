/*
 * Receives events from the H.264 server that renders into the GL surface view: an unsupported
 * pixel format becomes event 4672, and a format change posts ResetFormatRunnable to the UI
 * handler.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.socket.H264SocketServer;

class ScreenSocketCallback implements H264SocketServer.ServerCallback {

    final CreateScreenSocketTask owner;

    ScreenSocketCallback(CreateScreenSocketTask owner) {
        this.owner = owner;
    }

    @Override
    public void pixNotSupport() {
        EventDispatcher.getInstance().notifyListeners(4672, null);
    }

    @Override
    public void resetFormat(int w, int h) {
        // The reported width and height are not used here.
        owner.activity.uiHandler.post(new ResetFormatRunnable(this));
    }
}
