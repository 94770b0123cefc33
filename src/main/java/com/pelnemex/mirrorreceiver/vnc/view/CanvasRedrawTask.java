/*
 * Runnable that asks the canvas's image buffer to draw the cursor onto that same canvas; it does
 * nothing while the buffer is null.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import com.pelnemex.mirrorreceiver.vnc.draw.AbstractDrawer;

class CanvasRedrawTask implements Runnable {
    final VncCanvas canvas;

    CanvasRedrawTask(VncCanvas vncCanvas) {
        this.canvas = vncCanvas;
    }

    @Override
    public void run() {
        AbstractDrawer abstractDrawer = this.canvas.imageBuffer;
        VncCanvas vncCanvas = this.canvas;
        if (abstractDrawer != null) {
            abstractDrawer.drawCursor(vncCanvas);
        }
    }
}
