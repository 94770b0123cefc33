/*
 * Runnable started by MirrorTextureListener that resumes the layout's decoder on the Surface built
 * from the new texture.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.decoder.video.AirplayDecoder;

class ResumeFromTextureAvailableTask implements Runnable {
    final MirrorTextureListener holder;
    ResumeFromTextureAvailableTask(MirrorTextureListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AndroidMirrorLayout layout = holder.layout;
        // Read at run time; a layout without a decoder is left untouched.
        AirplayDecoder decoder = layout.mAirplayDecoder;
        if (decoder != null) {
            decoder.resume(layout.mSurface);
        }
    }
}
