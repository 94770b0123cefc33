package com.pelnemex.mirrorreceiver.vnc.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelnemex.mirrorreceiver.vnc.bean.FrameUpdateRequest;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.view.VncCanvas2;

/**
 * The PC desktop as one ARGB bitmap of the framebuffer size; the canvas scales it to the screen.
 * The decoder writes into bitmap and reports each finished rectangle through fillRect.
 */
public class ScaledFramebuffer extends AbstractDrawer {
    private static final Paint black = new Paint();
    private final float minimumScale;

    public ScaledFramebuffer(int fbWidth, int fbHeight, VncCanvas2 canvas, int screenWidth, int screenHeight, int memoryClass) {
        super(fbWidth, fbHeight, canvas);
        bitmap = Bitmap.createBitmap(fbWidth, fbHeight, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(bitmap);
        this.canvas.drawColor(Color.BLACK);
        minimumScale = Math.min(1f, Math.min(screenWidth * 1f / fbWidth, screenHeight * 1f / fbHeight));
    }

    @Override
    public int getPixel(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    /** The rectangle's pixels are in the bitmap now. */
    @Override
    public synchronized void fillRect(int x, int y, int width, int height) {
        dirty = true;
    }

    @Override
    public synchronized void drawRect(int x, int y, int width, int height, Paint paint) {
        canvas.drawRect(x, y, x + width, y + height, paint);
        dirty = true;
    }

    @Override
    public synchronized void fillRegion(Rect rect) {
        canvas.drawRect(rect, black);
        dirty = true;
    }

    /** Asks the server for the whole framebuffer (event 4660); incremental unless full. */
    @Override
    public void readFramebuffer(boolean full) {
        EventDispatcher.getInstance().notifyListeners(4660, new FrameUpdateRequest(0, 0, width, height, !full));
    }

    @Override
    public void setCursorPos(int x, int y) {
        hotspotX = x;
        hotspotY = y;
    }

    /** Moves the picture so that (srcX, srcY) lands on (toX, toY); false when nothing would move. */
    @Override
    public synchronized boolean copyRect(int toX, int toY, int srcX, int srcY) {
        int w = width - Math.max(toX, srcX), h = height - Math.max(toY, srcY);
        if (w <= 0 || h <= 0 || (toX == srcX && toY == srcY)) {
            return false;
        }
        canvas.drawBitmap(Bitmap.createBitmap(bitmap, srcX, srcY, w, h), toX, toY, null);
        dirty = true;
        return true;
    }

    @Override
    public CursorDrawable createCursor() {
        return new CursorDrawable(this);
    }

    @Override
    public void redraw() {
        vncCanvas.updateMatrix();
    }

    @Override
    public float getMinimumScale() {
        return minimumScale;
    }
}
