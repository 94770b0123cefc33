/*
 * Applies a reported video width and height to the PC mirror layout for one ip. The layout is
 * looked up in PCMirrorManager at the moment the task runs.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.mirrorreceiver.receiver.PCMirrorLayout;
import com.pelnemex.mirrorreceiver.receiver.PCMirrorManager;

class PcMirrorSizeTask implements Runnable {
    final MultiplePlaySocketListener owner;
    final String ip;
    final int width;
    final int height;

    PcMirrorSizeTask(MultiplePlaySocketListener owner, String ip, int width, int height) {
        this.owner = owner;
        this.ip = ip;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        PCMirrorLayout layout = PCMirrorManager.getInstance().getLayouts().get(this.ip);
        // A disconnect may have removed the layout before this posted task runs, in which case the
        // size is dropped.
        if (layout != null) {
            layout.setVideoSize(this.width, this.height);
        }
    }
}
