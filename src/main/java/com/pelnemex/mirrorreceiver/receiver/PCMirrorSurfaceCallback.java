/*
 * SurfaceHolder callback for the GL view. On creation it stores the holder's Surface in the layout
 * and reports availability to the external listener.
 */
package com.pelnemex.mirrorreceiver.receiver;

import android.util.Log;
import android.view.SurfaceHolder;

class PCMirrorSurfaceCallback  implements SurfaceHolder.Callback {
    final PCMirrorLayout layout;

    PCMirrorSurfaceCallback(PCMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.layout.surface = holder.getSurface();
        if (this.layout.externalSurfaceListener != null) {
            // There is no SurfaceTexture on this path, so null and zero sizes are passed.
            // LayerReadyListener ignores them.
            this.layout.externalSurfaceListener.onSurfaceTextureAvailable(null, 0, 0);
        }
        Log.d(this.layout.logTag, "onSurfaceTextureAvailable");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
