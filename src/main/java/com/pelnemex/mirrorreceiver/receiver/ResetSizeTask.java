/*
 * Replays setVideoSize with the layout's stored video size, refitting the inner view to the
 * layout's current bounds.
 */
package com.pelnemex.mirrorreceiver.receiver;

class ResetSizeTask implements Runnable {
    final PCMirrorLayout layout;

    ResetSizeTask(PCMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.setVideoSize(this.layout.videoWidth, this.layout.videoHeight);
    }
}
