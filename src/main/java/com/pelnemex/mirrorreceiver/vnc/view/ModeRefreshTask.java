/*
 * Runnable that repaints the whole canvas, passing a null region, with the cursor shown or hidden
 * as the current receiver setting says.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import com.pelnemex.mirrorreceiver.manager.ReceiverSettingManager;

class ModeRefreshTask implements Runnable {
    final VncCanvas2 canvas;

    ModeRefreshTask(VncCanvas2 vncCanvas2) {
        this.canvas = vncCanvas2;
    }

    @Override
    public void run() {
        this.canvas.paintRegion(null, ReceiverSettingManager.getInstance().isShowMouse());
    }
}
