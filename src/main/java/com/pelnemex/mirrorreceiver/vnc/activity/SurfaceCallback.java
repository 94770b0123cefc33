/*
 * Tracks the TextureView's surface for the H.264 stream: an available texture is wrapped in a
 * Surface and the socket server is built for it on the H264SocketServer pool, and a destroyed
 * texture stops the server on a new thread. surfaceReady is shared with those tasks, since
 * ResumeTask sets it after a teardown and CreateSurfaceSocketTask reads it to decide on event
 * 4673.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.pelnemex.common.Thread.ThreadPoolManager;

class SurfaceCallback implements TextureView.SurfaceTextureListener {

    final VncCanvasActivity activity;

    /**
     * Starts false, so the server built for the first surface does not dispatch event 4673.
     */
    boolean surfaceReady = false;

    SurfaceCallback(VncCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        final Surface surface1 = new Surface(surface);
        Log.d("VncCanvasActivity", "onSurfaceTextureAvailable");
        // Building the server is moved off the calling thread into the named pool.
        ThreadPoolManager.getPool("H264SocketServer").execute(new CreateSurfaceSocketTask(this, surface1));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("VncCanvasActivity", "onSurfaceTextureDestroyed");
        (new Thread(new ResumeTask(this))).start();
        // Returning false tells the TextureView that this listener, not the view, releases the
        // SurfaceTexture.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
