/*
 * TextureView counterpart of MirrorSurfaceCallback. When the texture becomes available, it wraps
 * it in a Surface stored on the layout and informs the layout's mListener. For hardware decoding
 * with a pending resume, it starts ResumeFromTextureAvailableTask on a new thread. Destroy, size
 * and update events are relayed to mListener as well. On destroy the stored Surface is released
 * and true is returned, so TextureView frees the SurfaceTexture itself.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

class MirrorTextureListener implements TextureView.SurfaceTextureListener {
    final AndroidMirrorLayout layout;

    MirrorTextureListener(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each availability builds a new Surface; the resume task reads it from layout.mSurface.
        layout.mSurface = new Surface(surface);
        if (layout.mListener != null) {
            layout.mListener.onSurfaceTextureAvailable(surface, width, height);
        }

        // The decoder is resumed here only for hardware decoding; with bSoftDecode set, nothing
        // beyond the listener call happens.
        if (!layout.bSoftDecode) {
            Log.d("AndroidMirrorLayout", "onSurfaceTextureAvailable");
            // The flag is cleared before the thread starts, so repeated availability triggers one
            // resume.
            if (layout.isNeedResume) {
                layout.isNeedResume = false;
                new Thread(new ResumeFromTextureAvailableTask(this)).start();
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("AndroidMirrorLayout", "onSurfaceTextureDestroyed");
        if (layout.mListener != null) {
            layout.mListener.onSurfaceTextureDestroyed(surface);
        }
        // Releases the Surface built in onSurfaceTextureAvailable; the SurfaceTexture behind it is
        // freed by TextureView because true is returned.
        layout.mSurface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d("AndroidMirrorLayout", "onSurfaceTextureAvailable");
        if (layout.mListener != null) {
            layout.mListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (layout.mListener != null) {
            layout.mListener.onSurfaceTextureUpdated(surface);
        }
    }
}
