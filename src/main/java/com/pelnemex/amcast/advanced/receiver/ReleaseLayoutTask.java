/*
 * Runnable that tears down a mirror layout. It quits video, then either stops the GL renderer
 * (software decoding) or releases the TextureView's SurfaceTexture (hardware decoding). Finally it
 * drops the layout's references to both views.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.graphics.SurfaceTexture;

class ReleaseLayoutTask implements Runnable {
    final AndroidMirrorLayout layout;

    ReleaseLayoutTask(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Video quits first, before the rendering targets it draws into are stopped or released.
        this.layout.videoQuit();
        if (this.layout.bSoftDecode) {
            if (this.layout.mGlSurfaceView != null) {
                this.layout.mGlSurfaceView.renderStop();
                this.layout.mGlSurfaceView = null;
            }
        } else {
            SurfaceTexture surfaceTexture = this.layout.mMirrorSurfaceView.getSurfaceTexture();
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        }
        this.layout.mMirrorSurfaceView = null;
        this.layout.mImageView = null;
    }
}
