/*
 * Decoder callback that asks the held VncCanvas2 to redraw each time the decoder reports a decoded
 * frame.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import com.pelnemex.mirrorreceiver.vnc.decode.FrameDecoder;

class FrameReadyListener implements FrameDecoder.FrameCallback {
    final VncCanvas2 canvas;

    FrameReadyListener(VncCanvas2 vncCanvas2) {
        this.canvas = vncCanvas2;
    }

    @Override
    public void onFrameDecoded() {
        this.canvas.redraw();
    }
}
