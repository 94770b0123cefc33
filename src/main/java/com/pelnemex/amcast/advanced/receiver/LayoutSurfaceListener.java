/*
 * Surface listener installed by CreateLayoutTask on a mirror layout. It sets the manager's
 * connectDone flag once the surface becomes available. It also forwards availability, size and
 * destroy events to the manager's surfaceTextureListener when one is set.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class LayoutSurfaceListener implements TextureView.SurfaceTextureListener {
    final CreateLayoutTask holder;


    LayoutSurfaceListener(CreateLayoutTask holder) {
        this.holder = holder;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Set before forwarding, so a connection counts as done even when no manager listener
        // exists.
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
        // Returning false keeps TextureView from releasing the SurfaceTexture itself;
        // ReleaseLayoutTask releases it on the hardware path.
        return false;
    }

    /**
     * Frame updates are not forwarded to the manager.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
