/*
 * Drawable that paints a drawer's bitmap at a given offset and, when the connection uses a local
 * cursor, a mouse icon over it at the canvas's mouse coordinates. Its intrinsic size is the
 * drawer's width and height, and it reports itself opaque and stateless. The icon is decoded once
 * from resources and scaled into bounds, a box 10 dp wide and 17 dp tall anchored at the mouse
 * position. previousBounds keeps a copy of the last box computed.
 */
package com.pelnemex.mirrorreceiver.vnc.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.DrawableContainer;

import com.pelnemex.common.CommonApplication;
import com.pelnemex.mirrorreceiver.DrawableRes;
import com.pelnemex.mirrorreceiver.vnc.utils.DensityUtils;
import com.pelnemex.mirrorreceiver.vnc.view.VncCanvas2;

public class CursorDrawable extends DrawableContainer {
    /**
     * 鼠标图标在屏幕上的绘制区域
     */
    public Rect bounds;

    /**
     * 前一个位置区域
     */
    public Rect previousBounds;

    public AbstractDrawer drawer;

    final static Paint bitmapPaint = new Paint();
    final static Paint whitePaint = new Paint();

    static {
        whitePaint.setColor(Color.WHITE);
    }

    final static Paint blackPaint = new Paint();

    static {
        blackPaint.setColor(Color.BLACK);
    }

    private final String tag = "AbstractBitmapDrawable";

    CursorDrawable(AbstractDrawer drawer) {
        this.drawer = drawer;
        bounds = new Rect();
        previousBounds = new Rect();
    }

    void drawTo(Canvas canvas, int x, int y) {
        // A recycled bitmap cannot be drawn, so nothing is painted at all, cursor included.
        if (drawer.bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(this.drawer.bitmap, x, y, CursorDrawable.bitmapPaint);

        if (this.drawer.vncCanvas.connectionBean.getUseLocalCursor()) {
            // local cursor support
            VncCanvas2 vncCanvas = drawer.vncCanvas;
            setPosition(vncCanvas.mouseX, vncCanvas.mouseY);
            // After setPosition this holds the same box as bounds, the one about to be drawn.
            previousBounds.set(bounds);
            // clipRect narrows the canvas to the icon box, and the icon is drawn only if that clip
            // is non-empty. The clip stays narrowed afterwards because no save or restore
            // surrounds it.
            if (canvas.clipRect(bounds)) {
                drawIcon(canvas);
            }

        }
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawer.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawer.width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public boolean isStateful() {
        return false;
    }

    Bitmap icon;

    void drawIcon(Canvas c) {
        if (icon == null) {
            icon = BitmapFactory.decodeResource(CommonApplication.getContext().getResources(), DrawableRes.mouse_icon);
        }

        // The whole icon is the source, so it is stretched to fit the bounds box whatever its own
        // size.
        Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());

        c.drawBitmap(icon, src, bounds, null);
    }

    void setPosition(int x, int y) {
        bounds.left = x;
        // Both sizes are converted from dp to pixels on each call, and the top-left corner sits
        // exactly at the mouse point.
        bounds.right = bounds.left + DensityUtils.dp2px(CommonApplication.getContext(), 10F);
        bounds.top = y;
        bounds.bottom = (bounds.top + DensityUtils.dp2px(CommonApplication.getContext(), 17F));
    }

}
