package com.pelnemex.decoder.opengles;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GLSurfaceView that shows decoded I420 frames: setSize gives the frame size, drawFrame hands over
 * one frame's Y, U and V planes and asks for a redraw.
 */
public class MyGlSurfaceView extends GLSurfaceView {
    private final YuvRenderer renderer;

    public MyGlSurfaceView(Context context) {
        this(context, null);
    }

    public MyGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        renderer = new YuvRenderer(context);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setSize(int width, int height) {
        renderer.setSize(width, height);
    }

    public void drawFrame(byte[] y, byte[] u, byte[] v) {
        renderer.setFrame(y, u, v);
        requestRender();
    }

    /**
     * Drops the pending frame and pauses the GL thread; nothing is drawn afterwards.
     */
    public void renderStop() {
        renderer.setFrame(null, null, null);
        onPause();
    }
}
