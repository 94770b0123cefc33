/*
 * Base for framebuffer drawers that hold the remote screen's size, a bitmap and canvas, and the
 * VncCanvas2 they draw for. Subclasses supply pixel access, fills, copies, framebuffer reading and
 * cursor creation. drawCursor creates the cursor drawable on its first call and only invalidates
 * the surface on later calls. updateLocalCursor starts the canvas paint thread only when the
 * connection uses a local cursor. markClean clears the dirty flag under the instance lock.
 */
package com.pelnemex.mirrorreceiver.vnc.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.pelnemex.mirrorreceiver.vnc.view.VncCanvas2;

import java.io.IOException;

public abstract class AbstractDrawer extends Framebuffer {

    public int width;
    public int height;
    public VncCanvas2 vncCanvas;
    public Canvas canvas;

    public Bitmap bitmap;
    private CursorDrawable cursorDrawable;
    public int hotspotX;
    public int hotspotY;
    public boolean dirty;

    public abstract int getPixel(int x, int y);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void drawRect(int x, int y, int width, int height, Paint paint);

    public abstract void fillRegion(Rect rect);

    public abstract void readFramebuffer(boolean full_ctrl) throws IOException;

    public abstract void setCursorPos(int x, int y);

    public abstract boolean copyRect(int toX, int toY, int numPixelsY, int srcx);

    public abstract CursorDrawable createCursor();

    /**
     * @return 框架缓冲区的比例
     */
    public float getScale() {
        // Fixed at 1 unless a subclass overrides it.
        return 1;
    }

    public abstract void redraw();

    public abstract float getMinimumScale();

    public AbstractDrawer(int w, int h, VncCanvas2 vncCanvas2) {
        this.vncCanvas = vncCanvas2;
        this.width = w;
        this.height = h;
    }

    public void drawCursor(SurfaceView surface) {
        if (cursorDrawable == null) {
            cursorDrawable = createCursor();
        }
        surface.invalidate();
    }

    public synchronized void markClean() {
        dirty = false;
    }

    /**
     * 更新本地光标
     */
    public final void updateLocalCursor() {
        if (vncCanvas.connectionBean.getUseLocalCursor()) {
            vncCanvas.startPaintThread();
        }
    }
}
