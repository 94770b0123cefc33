/*
 * SurfaceHolder callback for a mirror layout. On creation it stores the holder's Surface in the
 * layout and notifies the layout's listener with a null texture and zero size. For hardware
 * decoding with a pending resume, it also starts a thread that resumes the decoder on the new
 * surface.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.util.Log;
import android.view.SurfaceHolder;

class MirrorSurfaceCallback implements SurfaceHolder.Callback {
    final AndroidMirrorLayout layout;

    MirrorSurfaceCallback(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.layout.mSurface = holder.getSurface();
        if (layout.mListener != null) {
            layout.mListener.onSurfaceTextureAvailable(null, 0, 0);
        }
        Log.d("AndroidMirrorLayout", "onSurfaceTextureAvailable");
        // isNeedResume is cleared before the thread starts, so a later surfaceCreated does not
        // launch a second resume.
        if (!this.layout.bSoftDecode && this.layout.isNeedResume) {
            this.layout.isNeedResume = false;
            // The resume runs on its own thread rather than the thread delivering this callback.
            new Thread(new ResumeFromSurfaceCreatedTask(this)).start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
