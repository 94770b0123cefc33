/*
 * TextureView listener that AndroidMirrorJEPGLayout installs on its own TextureView. It passes all
 * four surface events on to the layout's surfaceTextureListener field, which
 * setSurfaceTextureListener fills. Each event is ignored while that field is null.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class JepgSurfaceListener implements TextureView.SurfaceTextureListener {
    final AndroidMirrorJEPGLayout layout;

    JepgSurfaceListener(AndroidMirrorJEPGLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (layout.surfaceTextureListener != null) {
            layout.surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (layout.surfaceTextureListener != null) {
            layout.surfaceTextureListener.onSurfaceTextureDestroyed(surface);
        }
        // false leaves releasing the SurfaceTexture to the layout, which release2 does.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (layout.surfaceTextureListener != null) {
            layout.surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (layout.surfaceTextureListener != null) {
            layout.surfaceTextureListener.onSurfaceTextureUpdated(surface);
        }
    }
}
