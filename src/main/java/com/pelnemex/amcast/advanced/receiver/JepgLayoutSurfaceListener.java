/*
 * Surface listener installed by CreateJepgLayoutTask. It forwards availability, size and destroy
 * events to the manager's surfaceTextureListener when one is set. On availability it also marks
 * the manager's connectDone flag.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class JepgLayoutSurfaceListener implements TextureView.SurfaceTextureListener {
    final CreateJepgLayoutTask holder;


    JepgLayoutSurfaceListener(CreateJepgLayoutTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Set before forwarding, so the flag becomes true even when the manager has no listener.
        holder.manager.connectDone = true;
        if (holder.manager.surfaceTextureListener != null) {
            holder.manager.surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (holder.manager.surfaceTextureListener != null) {
            holder.manager.surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (holder.manager.surfaceTextureListener != null) {
            holder.manager.surfaceTextureListener.onSurfaceTextureDestroyed(surface);
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself;
        // AndroidMirrorJEPGLayout.release2 releases it.
        return false;
    }

    /**
     * Frame updates are not forwarded to the manager.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
