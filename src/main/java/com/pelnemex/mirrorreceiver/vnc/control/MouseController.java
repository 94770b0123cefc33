package com.pelnemex.mirrorreceiver.vnc.control;

import android.os.Handler;

import com.pelnemex.mirrorreceiver.vnc.activity.VncCanvasActivity;

/**
 * Owns the canvas handler on which repeated pointer presses run (VncCanvas2.PointerRepeater);
 * stop, called when a new touch starts, drops whatever is still repeating there.
 */
public class MouseController {
    private final Handler handler;

    public MouseController(VncCanvasActivity activity, Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
