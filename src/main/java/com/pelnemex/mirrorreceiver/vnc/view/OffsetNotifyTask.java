/*
 * Runnable that reapplies the canvas's image matrix as its transform. It then passes the cursor
 * position to the mouse callback, if one is set, after subtracting scroll, converting to view
 * coordinates and multiplying by scale.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

class OffsetNotifyTask implements Runnable {
    final VncCanvas2 canvas;

    OffsetNotifyTask(VncCanvas2 canvas) {
        this.canvas = canvas;
    }

    @Override
    public void run() {
        this.canvas.setTransform(this.canvas.imageMatrix);
        if (this.canvas.mouseCallback != null) {
            this.canvas.mouseCallback.onOffsetChanged((int) (this.canvas.pcToViewX(this.canvas.mouseX - this.canvas.scrollX) * this.canvas.getScale()), (int) (this.canvas.pcToViewY(this.canvas.mouseY - this.canvas.scrollY) * this.canvas.getScale()));
        }
    }
}
