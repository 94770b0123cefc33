/*
 * TextureView listener for the non-GL mode. On availability it wraps the texture in a Surface
 * stored on the layout. Every event is forwarded to the layout's external listener. On destruction
 * it releases the layout's Surface.
 */
package com.pelnemex.mirrorreceiver.receiver;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

class PCMirrorTextureListener implements TextureView.SurfaceTextureListener {

    final PCMirrorLayout layout;

    PCMirrorTextureListener(PCMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is made each time the texture becomes available, and it replaces the
        // field's previous value.
        this.layout.surface = new Surface(surfaceTexture);
        if (this.layout.externalSurfaceListener != null) {
            this.layout.externalSurfaceListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(this.layout.logTag, "onSurfaceTextureAvailable");
        if (this.layout.externalSurfaceListener != null) {
            this.layout.externalSurfaceListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(this.layout.logTag, "onSurfaceTextureDestroyed");
        if (this.layout.externalSurfaceListener != null) {
            // The forwarded listener's return value is ignored. This method's own return value is
            // what TextureView acts on.
            this.layout.externalSurfaceListener.onSurfaceTextureDestroyed(surfaceTexture);
        }
        // The Surface is released after the listener has been told, so the listener still sees it
        // valid.
        this.layout.surface.release();
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (this.layout.externalSurfaceListener != null) {
            this.layout.externalSurfaceListener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }
}
