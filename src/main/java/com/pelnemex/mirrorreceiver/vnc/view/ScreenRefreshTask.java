/*
 * Runnable that repaints the whole canvas, passing a null region, with the mouse cursor drawn only
 * when the receiver setting enables it.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import com.pelnemex.mirrorreceiver.manager.ReceiverSettingManager;

class ScreenRefreshTask implements Runnable {
    final VncCanvas2 canvas;

    ScreenRefreshTask(VncCanvas2 vncCanvas2) {
        this.canvas = vncCanvas2;
    }

    @Override
    public void run() {
        this.canvas.paintRegion(null, ReceiverSettingManager.getInstance().isShowMouse());
    }
}
