package com.pelnemex.mirrorreceiver.vnc.view;

/**
 * Applies the canvas's image matrix, then reports the cursor position to the mouse callback, if
 * one is set.
 */
class OffsetNotifyTask implements Runnable {
    final VncCanvas2 canvas;

    OffsetNotifyTask(VncCanvas2 vncCanvas2) {
        this.canvas = vncCanvas2;
    }

    @Override
    public void run() {
        VncCanvas2 vncCanvas2 = this.canvas;
        vncCanvas2.setTransform(vncCanvas2.imageMatrix);
        VncCanvas2 vncCanvas22 = this.canvas;
        if (vncCanvas22.mouseCallback != null) {
            VncCanvas2 vncCanvas23 = this.canvas;
            // The scroll offset is subtracted, the result is mapped to view coordinates,
            // multiplied by the scale and truncated to int. For example, with mouseX 500 and
            // scrollX 100, pcToViewX gets 400; if it returns 200 and the scale is 1.5, x is 300.
            this.canvas.mouseCallback.onOffsetChanged((int) (vncCanvas23.pcToViewX(vncCanvas23.mouseX - vncCanvas23.scrollX) * this.canvas.getScale()), (int) (this.canvas.pcToViewY(vncCanvas23.mouseY - vncCanvas23.scrollY) * this.canvas.getScale()));
        }
    }
}
