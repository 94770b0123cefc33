/*
 * Receives surface availability from PCMirrorLayout's externalSurfaceListener slot and sets the
 * waiting CreateLayerTask's flag. The other callbacks do nothing.
 */
package com.pelnemex.mirrorreceiver.receiver;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class LayerReadyListener implements TextureView.SurfaceTextureListener {

    final CreateLayerTask task;
    LayerReadyListener(CreateLayerTask task) {
        this.task = task;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The arguments are ignored. In GL mode PCMirrorSurfaceCallback passes null and zeros
        // here.
        this.task.flag.lock();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // PCMirrorTextureListener ignores this return value and returns true itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
