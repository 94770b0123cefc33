/*
 * Shows a remote frame on a TextureView and turns touch input into pointer events.
 * setupFramebuffer records the connection settings and frame size, creates a ScaledFramebuffer
 * unless renderMode is 1, and computes viewRect, the aspect-fitted area in view pixels that the
 * frame is drawn into. Pointer input is clamped to the frame, stored in mouseX and mouseY, and
 * sent through EventDispatcher as a PointerEvent. scrollToMouse and panBy then move scrollX and
 * scrollY and rebuild imageMatrix through updateMatrix, which calls redraw to start a
 * ScreenRefreshTask thread. paintRegion draws the frame bitmap while holding canvasLock, so full
 * and partial draws never hold the canvas at the same time.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.widget.ImageView;

import com.pelnemex.androidvnc.antlersoft.android.bc.BCFactory;
import com.pelnemex.mirrorreceiver.DrawableRes;
import com.pelnemex.mirrorreceiver.vnc.bean.ConnectionBean;
import com.pelnemex.mirrorreceiver.vnc.bean.PointerEvent;
import com.pelnemex.mirrorreceiver.vnc.decode.FrameDecoder;
import com.pelnemex.mirrorreceiver.vnc.draw.AbstractDrawer;
import com.pelnemex.mirrorreceiver.vnc.draw.ScaledFramebuffer;
import com.pelnemex.mirrorreceiver.vnc.mgr.EventDispatcher;
import com.pelnemex.mirrorreceiver.vnc.scaling.ScalingMode;
import com.pelnemex.mirrorreceiver.vnc.service.RfbProtoService;
import com.pelnemex.mirrorreceiver.vnc.utils.DensityUtils;

import com.pelnemex.mirrorreceiver.vnc.Utils;

/**
 * 用于显示和处理Vnc的一系列事件
 */
public class VncCanvas2 extends TextureView {

    public ConnectionBean connectionBean;
    /**
     * Created in setupFramebuffer only when renderMode is not 1. Most readers check it for null,
     * but onScrollChanged and setMousePosition use it directly.
     */
    public AbstractDrawer framebuffer;
    /**
     * Decoded from DrawableRes.mouse_icon on the first cursor paint and reused after that.
     */
    Bitmap mouseIcon;
    private boolean followPan = true;
    /**
     * Frame area in view pixels, computed by computeScaledRect. It is null until setupFramebuffer
     * runs, and the conversions between frame and view pixels return 0 while it is null.
     */
    Rect viewRect;
    private boolean redrawEnabled = true;
    public boolean useSecondaryButton = false;
    /**
     * Bound to the looper of the thread that constructs the view; PointerRepeater reposts itself
     * here.
     */
    public Handler uiHandler = new Handler();

    /**
     * Top-left corner of the visible window, in frame pixels. scrollToMouse and panBy keep it
     * between 0 and the image size minus the visible size.
     */
    public int scrollX = 0;
    public int scrollY = 0;

    /**
     * Supplied from outside through setImageMatrix. updateMatrix rewrites it in place, and
     * paintRegion applies it to every canvas it draws.
     */
    Matrix imageMatrix;

    public ScalingMode scaleController;
    /**
     * The service that ConnectionCallback's onStarted, onLoadingChanged and onClosed reach when it
     * is set. Nothing sets it: set to the running RfbProtoService, onClosed's isServerReady would
     * read one more byte after each message type the loop reads, and no update would decode.
     */
    public RfbProtoService protoService;
    VncDrawActivity.OnOffsetChangeListener mouseCallback;

    private int framebufferWidth;
    private int framebufferHeight;
    /**
     * Pointer position in frame pixels. sendPointerEvent clamps it to 0..framebufferWidth-1 and
     * 0..framebufferHeight-1; setMousePosition sets it without clamping.
     */
    public int mouseX;
    public int mouseY;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Serialises the lock, draw and post sequence in paintRegion, so two callers never hold the
     * canvas at once.
     */
    Object canvasLock = new Object();

    /**
     * Button mask sent with pointer events: handlePointer sets 1 for the primary button, 4 for the
     * secondary button and 0 on release.
     */
    private int pointerMask = 0;
    private PointerRepeater repeater = new PointerRepeater();

    /**
     * Each run sends a press with buttonMask followed by a release at the current mouse position,
     * then reposts itself on uiHandler after intervalMs, so it keeps repeating until it is removed
     * from that handler.
     */
    public class PointerRepeater implements Runnable {
        int intervalMs = 100;

        int buttonMask = 0;

        @Override
        public void run() {
            EventDispatcher.getInstance()
                    .notifyListeners(4663, new PointerEvent(mouseX, mouseY, 0, buttonMask));
            EventDispatcher.getInstance()
                    .notifyListeners(4663, new PointerEvent(mouseX, mouseY, 0, 0));
            uiHandler.postDelayed(this, intervalMs);
        }
    }

    public VncCanvas2(final Context ctx,
                      final AttributeSet attr) {
        super(ctx, attr);
    }

    /**
     * Needs connectionBean and scaleController to be set. If the pointer lies outside the visible
     * window, it is moved to the window's centre: with scroll (100, 50), a visible size of 400x300
     * and the mouse at (600, 80), x is past 100+400, so the pointer moves to (300, 200).
     */
    private void panToMouseIfNeeded() {
        Log.d("VncCanvas", "mouseFollowPan");
        if (connectionBean.getFollowPan() && scaleController.allowsPanning()) {
            // Let's make sure the we are actually "looking" at the current mouse location.
            int panX = scrollX;
            int panY = scrollY;
            int panWidth = getVisibleWidth();
            int panHeight = getVisibleHeight();
            // Keep the mouse in the center
            if (mouseX < panX ||
                    mouseX >= panX + panWidth ||
                    mouseY < panY ||
                    mouseY >= panY + panHeight) {
                setMousePosition(panX + panWidth / 2, panY + panHeight / 2);
            }
        }
    }

    /**
     * Trigger screen refresh if redraw is enabled
     */
    final void redraw() {
        Log.d("VncCanvas", "reDraw");
        // Each enabled call starts its own new thread running a ScreenRefreshTask.
        if (redrawEnabled) {
            ScreenRefreshTask rfrTask = new ScreenRefreshTask(this);
            new Thread(rfrTask).start();
        }
    }

    public FrameDecoder createDecoder() {
        // Pass the current framebuffer, so call this after setupFramebuffer has created one.
        // Decoded frames are reported to a FrameReadyListener tied to this view.
        return new FrameDecoder(framebuffer, new FrameReadyListener(this));
    }

    /**
     * Pan zoomed canvas to display the mouse pointer if it is outside of the
     * displayed part of the screen.
     */
    public void scrollToMouse() {
        if (connectionBean == null) {
            return;
        }
        if (!connectionBean.getFollowMouse()) {
            return;
        }

        if (scaleController != null && !scaleController.allowsPanning()) {
            return;
        }
        Log.d("VncCanvas", "mouseX:" + mouseX + "mouseY:" + mouseY);

        int visibleWidth = getVisibleWidth();
        int visibleHeight = getVisibleHeight();

        int imageWidth = getImageWidth();
        int imageHeight = getImageHeight();

        int newdx = scrollX;
        int newdy = scrollY;

        // Scrolls horizontally once the pointer comes within 5 px of either visible edge. With
        // scroll 0, visible width 400, image width 1000 and the mouse at 398: 398 >= 395, so newdx
        // = 398 - 400 + 5 = 3, which keeps the pointer 5 px inside the right edge. The result is
        // capped at image width minus visible width.
        if (mouseX - scrollX >= visibleWidth - 5) {
            newdx = mouseX - visibleWidth + 5;
            if (newdx + visibleWidth > imageWidth) {
                newdx = imageWidth - visibleWidth;
            }
        } else if (mouseX < scrollX + 5) {
            // Near the left edge the pointer is also kept 5 px inside, but the scroll never drops
            // below 0: a mouse x of 2 gives -3, which becomes 0.
            newdx = mouseX - 5;
            if (newdx < 0) {
                newdx = 0;
            }
        }
        boolean refreshMatrix = false;
        if (newdx != scrollX) {
            scrollX = newdx;
            refreshMatrix = true;
        }

        // Applies the same edge rule vertically, using the visible and image heights.
        if (mouseY - scrollY >= visibleHeight - 5) {
            newdy = mouseY - visibleHeight + 5;
            if (newdy + visibleHeight > imageHeight) {
                newdy = imageHeight - visibleHeight;
            }
        } else if (mouseY < scrollY + 5) {
            newdy = mouseY - 5;
            if (newdy < 0) {
                newdy = 0;
            }
        }
        if (newdy != scrollY) {
            scrollY = newdy;
            refreshMatrix = true;
        }

        // The matrix is rebuilt only when either offset actually changed.
        if (refreshMatrix) {
            updateMatrix();
        }
    }

    public void updateMatrix() {
        // Because postScale follows postTranslate, the translation is scaled as well. A scroll of
        // 100 frame px that maps to 50 view px shifts the drawing by 100 screen px at zoom 2. A
        // redraw is requested even when imageMatrix is null.
        float scale = getScale();
        if (imageMatrix != null) {
            imageMatrix.reset();
            Log.d("VncCanvas", "changePCXPointToPhoneXPoint" + scrollX + "absoluteYPosition:" + scrollY);
            imageMatrix.postTranslate(-pcToViewX(scrollX), -pcToViewY(scrollY));
            imageMatrix.postScale(scale, scale);
        }
        redraw();
    }

    /**
     * Half the difference between the frame size and the view size, negative when the view is
     * larger than the frame. The size stored by setupFramebuffer is used until a framebuffer
     * exists; the vertical offset works the same way.
     */
    public int getCenteredXOffset() {
        if (framebuffer == null) {
            return (getImageWidth() - getWidth()) / 2;
        }
        return (framebuffer.width - getWidth()) / 2;
    }

    public int getCenteredYOffset() {
        if (framebuffer == null) {
            return (getImageHeight() - getHeight()) / 2;
        }
        return (framebuffer.height - getHeight()) / 2;
    }

    /**
     * Until a framebuffer object exists, the size recorded by setupFramebuffer is returned.
     */
    public int getImageHeight() {
        if (framebuffer == null) {
            return framebufferHeight;
        }
        return framebuffer.height;
    }

    public int getImageWidth() {
        if (framebuffer == null) {
            return framebufferWidth;
        }
        return framebuffer.width;
    }

    public float getScale() {
        float scale;
        // Without a scaleController the zoom factor is 1. getVisibleWidth, getVisibleHeight,
        // panBy, viewToPcX and updateMatrix all divide or multiply by this value.
        if (scaleController == null) {
            scale = 1.0F;
        } else {
            scale = scaleController.getZoomFactor();
        }
        return scale;
    }

    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.MATRIX;
    }

    /**
     * @return The visible height of this view scaled to the current zoom factor
     */
    public int getVisibleHeight() {
        // Image size divided by zoom and rounded to the nearest pixel: a height of 1080 at zoom 2
        // gives 540.
        return (int) (getImageHeight() * 1.0f / getScale() + 0.5);
    }

    /**
     * @return The visible width of this view scaled to the current zoom factor
     */
    public int getVisibleWidth() {
        return (int) (getImageWidth() * 1.0f / getScale() + 0.5);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes this class's scrollX and scrollY fields, not l and t, to the framebuffer cursor,
        // then recentres the pointer if it has left the window. framebuffer and connectionBean
        // must both be non-null here.
        framebuffer.setCursorPos(scrollX, scrollY);
        panToMouseIfNeeded();
    }

    public void setImageMatrix(Matrix matrix) {
        imageMatrix = matrix;
    }

    public void setMouseCallback(VncDrawActivity.OnOffsetChangeListener mouseCallback) {
        this.mouseCallback = mouseCallback;
    }

    /**
     * Moves the local cursor and sends a pointer moved notification.
     *
     * @param x horizontal screen coordinate of the mouse pointer
     * @param y vertical screen coordinate of the mouse pointer
     */
    public void setMousePosition(int x, int y) {
        // updateLocalCursor runs once with the old position and once with the new one. Unlike
        // sendPointerEvent, this method neither clamps x and y nor scrolls.
        framebuffer.updateLocalCursor();
        mouseX = x;
        mouseY = y;
        framebuffer.updateLocalCursor();
        EventDispatcher.getInstance()
                .notifyListeners(4663, new PointerEvent(x, y, 0, 0));

    }

    /**
     * Set properties for the connection bean
     *
     * @param bean   connection settings
     * @param FbWidth  framebuffer width
     * @param FbHeight framebuffer height
     */
    public void setupFramebuffer(final ConnectionBean bean, int FbWidth, int FbHeight) {
        connectionBean = bean;
        framebufferWidth = FbWidth;
        framebufferHeight = FbHeight;

        int memoryClass = BCFactory.getInstance().getBCActivityManager()
                .getMemoryClass(Utils.getActivityManager(getContext()));
        // A forceFull of 0 decides by memory, at 7 bytes per pixel against the memory class in MB;
        // 1 forces true, and any other value gives false. For example, 1920x1080x7 = 14,515,200
        // bytes, which fits within 64 MB (67,108,864 bytes). The result is only logged.
        boolean useFull = (connectionBean.getForceFull() == 0L) ? (framebufferWidth * framebufferHeight * 7) <= memoryClass * 1024 * 1024 : (connectionBean.getForceFull() == 1L);
        Log.d("VncCanvas", "useFull :" + useFull);
        // With renderMode 1, framebuffer stays unset, and paintRegion posts OffsetNotifyTask
        // instead of drawing while the connection state is 0.
        if (connectionBean.renderMode != 1) {

            framebuffer = new ScaledFramebuffer(FbWidth, FbHeight, this, connectionBean.screenWidth, connectionBean.screenHeight, memoryClass);
        }

        // viewRect is computed from the screen size whatever the render mode.
        computeScaledRect(connectionBean.screenWidth, connectionBean.screenHeight, FbWidth, FbHeight);
    }

    /**
     * Fits the frame's aspect ratio inside the screen, anchored at the top-left. With a 2400x1080
     * screen (ratio 2.22) and a 1920x1080 frame (ratio 1.78), the screen is wider, so the rect is
     * 1920*1080/1080 = 1920 wide and 1080 tall. Integer division truncates the computed side.
     */
    private void computeScaledRect(int screenWidth, int screenHeight, int pcWidth, int pcHeight) {
        viewRect = new Rect();
        float scaleX = screenWidth * 1.0f / screenHeight;
        float scaleY = pcWidth * 1.0f / pcHeight;
        if (scaleX > scaleY) {
            viewRect = new Rect(0, 0, pcWidth * screenHeight / pcHeight, screenHeight);
        } else if (scaleX < scaleY) {
            viewRect = new Rect(0, 0, screenWidth, pcHeight * screenWidth / pcWidth);
        } else {
            viewRect = new Rect(0, 0, screenWidth, screenHeight);

        }
    }

    public int pcToViewY(int y) {
        if (viewRect == null) {
            return 0;
        }
        // Integer scaling by the ratio of rect height to frame height: with a rect height of 540,
        // a frame height of 1080 and y = 300, the result is 150.
        return viewRect.height() * y / framebufferHeight;
    }

    public void startPaintThread() {
        // Every call starts a new thread running ModeRefreshTask for this view.
        Thread paintThread = new Thread(new ModeRefreshTask(this));
        paintThread.start();
    }

    public boolean panBy(int dx, int dy) {
        // Converts a drag in view pixels to frame pixels by dividing by zoom, then clamps it so
        // the window stays inside the image. At zoom 2, dx = 40 means 20 frame px; with scroll
        // 590, visible width 400 and image width 1000, only 10 px remain, so scrollX becomes 600.
        double scale = getScale();
        double deltaX = dx / scale;
        double deltaY = dy / scale;

        if (scrollX + deltaX < 0)
            deltaX = -scrollX;
        if (scrollY + deltaY < 0)
            deltaY = -scrollY;
        if (scrollX + getVisibleWidth() + deltaX > getImageWidth())
            deltaX = getImageWidth() - getVisibleWidth() - scrollX;
        if (scrollY + getVisibleHeight() + deltaY > getImageHeight())
            deltaY = getImageHeight() - getVisibleHeight() - scrollY;

        // Compound assignment from a double to an int truncates. At zoom 3, dx = 2 gives a delta
        // of 0.67, so scrollX does not change, yet the delta is non-zero, so the matrix update
        // still runs and the method returns true.
        scrollX += deltaX;
        scrollY += deltaY;

        if (deltaX != 0 || deltaY != 0) {
            updateMatrix();
            return true;
        }
        return false;
    }


    public int viewToPcX(int x) {
        if (viewRect == null) {
            return 0;
        }
        Log.d("VncCanvas", "changePhonePointToPCPoint framebufferWidth : " + framebufferWidth + "Rect.width:" + viewRect.width() + "x:" + x + "scale:" + getScale());
        // framebufferWidth * x is computed in integer math before the float division by zoom. With
        // a frame width of 1920, a rect width of 1920, zoom 2 and x = 100, the steps are
        // 1920*100/1920 = 100, then 100/2 = 50.
        return (int) (framebufferWidth * x / viewRect.width() / getScale());

    }

    public int pcToViewX(int x) {
        if (viewRect == null) {
            return 0;
        }
        // Integer scaling from frame x to view x: with a rect width of 960, a frame width of 1920
        // and x = 500, the result is 250.
        return viewRect.width() * x / framebufferWidth;
    }

    /**
     * 画屏幕
     *
     * @param changedRect changed framebuffer region, or null to draw the whole frame
     * @param paintCursor whether to draw the mouse icon over the frame
     */
    void paintRegion(Rect changedRect, boolean paintCursor) {
        if (connectionBean == null) {
            return;
        }
        // Nothing is drawn in this case; OffsetNotifyTask is posted on the main looper 100 ms
        // later.
        if (connectionBean.state == 0 && connectionBean.renderMode == 1) {
            mainHandler.postDelayed(new OffsetNotifyTask(this), 100);
        } else {
            // Full redraw: clears to black, applies imageMatrix, stretches the whole bitmap into
            // viewRect and, if asked, draws the cursor on top.
            if (changedRect == null) {
                synchronized (canvasLock) {

                    Canvas canvas = lockCanvas();
                    // lockCanvas returns null while the surface is unavailable, and the frame is
                    // then skipped.
                    if (canvas == null) {
                        return;
                    }
                    canvas.drawColor(Color.BLACK);
                    if (imageMatrix != null) {
                        canvas.setMatrix(imageMatrix);
                    }
                    // When the bitmap is missing or recycled, the black canvas is still unlocked
                    // and posted.
                    if (framebuffer != null && framebuffer.bitmap != null && !framebuffer.bitmap.isRecycled()) {
                        canvas.drawBitmap(framebuffer.bitmap, null, viewRect, new Paint());
                        if (paintCursor) {
                            // The cursor box is 10x17 dp with its top-left corner at the pointer
                            // position converted to view pixels. It is drawn under the same
                            // matrix, so it scales with the frame.
                            Rect iconRect = new Rect();
                            iconRect.left = pcToViewX(mouseX);
                            iconRect.right = iconRect.left + DensityUtils.dpToPx(getContext(), 10.0F);
                            iconRect.top = pcToViewY(mouseY);
                            iconRect.bottom = iconRect.top + DensityUtils.dpToPx(getContext(), 17.0F);
                            if (mouseIcon == null) {
                                mouseIcon = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes.mouse_icon);
                            }
                            canvas.drawBitmap(mouseIcon, null, iconRect, new Paint());
                        }
                    }
                    unlockCanvasAndPost(canvas);
                }
            } else {
                // Partial update: only the view rect mapped from changedRect, transformed by
                // imageMatrix, is locked and redrawn.
                synchronized (canvasLock) {
                    Rect rect = new Rect();
                    // Converts the changed area from frame pixels to view pixels using the same
                    // ratios as the full draw.
                    rect.left = pcToViewX(changedRect.left);
                    rect.top = pcToViewY(changedRect.top);
                    rect.right = pcToViewX(changedRect.right);
                    rect.bottom = pcToViewY(changedRect.bottom);
                    if (framebuffer == null || framebuffer.bitmap == null || framebuffer.bitmap.isRecycled()) {
                        // Returning inside the synchronized block releases canvasLock; no canvas
                        // is locked at this point.
                        return;
                    }
                    Rect dirty = new Rect(rect);
                    // lockCanvas(dirty) takes surface coordinates, so the view rect is mapped
                    // through imageMatrix and rounded outward to whole pixels that cover it.
                    if (imageMatrix != null) {
                        RectF mapped = new RectF(rect);
                        imageMatrix.mapRect(mapped);
                        mapped.roundOut(dirty);
                    }
                    Canvas canvas = lockCanvas(dirty);
                    if (canvas == null) {
                        return;
                    }
                    // Clears the locked area before the changed source rect is stretched into its
                    // view rect.
                    canvas.drawColor(Color.BLACK);
                    if (imageMatrix != null) {
                        canvas.setMatrix(imageMatrix);
                    }
                    canvas.drawBitmap(framebuffer.bitmap, changedRect, rect, new Paint());
                    unlockCanvasAndPost(canvas);
                }
            }

        }
    }



    public boolean handleMotionEvent(MotionEvent evt, boolean dpadIsMouse) {
        return dispatchMotionEvent(evt, dpadIsMouse, useSecondaryButton);
    }

    public boolean dispatchMotionEvent(MotionEvent evt, boolean dpadIsMouse, boolean secondButton) {
        // Touch x and y are view pixels truncated to int and are passed on unchanged. The action
        // keeps any pointer-index bits, so secondary-pointer actions match none of DOWN, MOVE or
        // UP.
        int x = (int) evt.getX();
        int y = (int) evt.getY();
        int action = evt.getAction();
        return handlePointer(x, y, action, evt.getMetaState(), dpadIsMouse, secondButton);
    }


    public boolean handlePointer(int x, int y, int action, int metaState, boolean dpadIsMouse, boolean useSecondButton) {

        // DOWN, or MOVE when the d-pad acts as the mouse, sets the mask to 1, or to 4 when the
        // secondary button is in use. UP sets it to 0, and any other action keeps the previous
        // mask.
        if (action == MotionEvent.ACTION_DOWN || (dpadIsMouse && action == MotionEvent.ACTION_MOVE)) {
            if (useSecondButton) {
                // right button
                pointerMask = 4;
            } else {
                // left button
                pointerMask = 1;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            pointerMask = 0;
        }
        return sendPointerEvent(x, y, metaState, action);
    }

    public boolean sendPointerEvent(int x, int y, int metaState, int action) {
        Log.d("VncCanvas", "processPointerEvent thread pool execute " + "x:" + x + "y:" + y + "modifiers:" + metaState + "pointerMask:" + pointerMask);
        int pointerMask = this.pointerMask;
        mouseX = x;
        mouseY = y;
        // Clamps to the frame: with a frame width of 1920, x = 2000 becomes 1919 and x = -5
        // becomes 0. x and y are used as given, with no conversion from view pixels.
        if (mouseX < 0) {
            mouseX = 0;
        } else if (mouseX >= framebufferWidth) {
            mouseX = framebufferWidth - 1;
        }
        if (mouseY < 0) {
            mouseY = 0;
        } else if (mouseY >= framebufferHeight) {
            mouseY = framebufferHeight - 1;
        }

        // When no framebuffer exists, a redraw is requested in place of the local cursor update.
        if (framebuffer != null) {
            framebuffer.updateLocalCursor();
        } else {
            redraw();
        }

        // Handle pointer locally
        if (action == MotionEvent.ACTION_MOVE && metaState == 0 && pointerMask == 0) {
            Log.d("VncCanvas", "processPointerEvent thread pool execute 不发");
            redraw();

        }
        EventDispatcher.getInstance()
                .notifyListeners(4663, new PointerEvent(mouseX, mouseY, metaState, pointerMask));

        // Scroll to display the mouse pointer.
        scrollToMouse();

        // The event is always reported as handled.
        return true;
    }

    /**
     * Empty: getScaleType always reports MATRIX, and all scaling goes through imageMatrix.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {

    }
}
