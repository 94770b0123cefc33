/*
 * Runnable started by MirrorSurfaceCallback that resumes the layout's decoder on the layout's
 * current Surface.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.decoder.video.AirplayDecoder;

class ResumeFromSurfaceCreatedTask implements Runnable {
    final MirrorSurfaceCallback callback;

    ResumeFromSurfaceCreatedTask(MirrorSurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AndroidMirrorLayout layout = callback.layout;
        // The decoder and surface are read when the task runs; with no decoder, nothing happens.
        AirplayDecoder decoder = layout.mAirplayDecoder;
        if (decoder != null) {
            decoder.resume(layout.mSurface);
        }
    }
}
