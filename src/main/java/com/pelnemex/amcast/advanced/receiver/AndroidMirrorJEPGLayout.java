/*
 * A RelativeLayout that shows a stream of frames decodable by BitmapFactory, such as JPEG, by
 * drawing each one onto a TextureView canvas. Each frame is letterboxed so its aspect ratio is
 * kept. The constructor stores the Activity and builds the TextureView inside an inner container.
 * Surface events go through JepgSurfaceListener to whatever listener setSurfaceTextureListener
 * stored. pushFrame draws on the calling thread. release2 marks the layout released, shuts down
 * the shared imgRender pool and frees the surface texture.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.pelnemex.airplayreceiver.utils.StoragePaths;
import com.pelnemex.common.logger.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidMirrorJEPGLayout extends RelativeLayout {
    private final String tag = "MirrorJEPGLayout";

    private String deviceName;

    private TextureView textureView;

    private Activity activity;

    TextureView.SurfaceTextureListener surfaceTextureListener;

    private Handler handler;

    final List<byte[]> frameQueue = Collections.synchronizedList(new ArrayList<byte[]>());

    boolean released = false;

    private RelativeLayout container;



    /**
     * Cached source rectangle covering the whole bitmap; it is rebuilt together with destRect only
     * when the incoming bitmap size changes.
     */
    private Rect srcRect;

    Rect destRect;

    /**
     * Size of the last drawn bitmap. Both fields start at 0, so the first decoded frame always
     * triggers computing the rectangles.
     */
    private int bitmapWidth;

    private int bitmapHeight;

    private Paint paint;
    int frameCount = 0;
    long lastFrameTime;


    public AndroidMirrorJEPGLayout(Activity activity, Handler handler, int width, int height, String deviceName) {
        super(activity);
        this.handler = handler;
        this.deviceName = deviceName;
        attachActivity(activity);
    }

    /**
     * -1 is MATCH_PARENT, so the TextureView fills the container and the container fills this
     * layout.
     */
    private void createTextureView() {
        textureView = new TextureView(activity);
        container = new RelativeLayout(activity);
        container.addView(textureView, new RelativeLayout.LayoutParams(-1, -1));
        addView(container, new RelativeLayout.LayoutParams(-1, -1));

        textureView.setSurfaceTextureListener(new JepgSurfaceListener(this));
    }




    public byte[] getCacheDir() {
        return (StoragePaths.filesPath).getBytes();
    }


    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener surfaceTextureListener2) {
        surfaceTextureListener = surfaceTextureListener2;
    }

    private void attachActivity(Activity activity) {
        this.activity = activity;
        createTextureView();
    }


    /**
     * Fits the bitmap inside the TextureView, centred, keeping its aspect ratio. Example: a
     * 1920x1080 bitmap (ratio 1.78) in a 1000x1000 view (ratio 1.0) is scaled by width to
     * 1000x562. It is then offset by (1000-562)/2 = 219 vertically, giving Rect(0, 219, 1000,
     * 781).
     */
    private Rect computeDestRect(Bitmap bitmap) {
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        float bitmapRatio = bitmapWidth / (float) bitmapHeight;

        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        float viewRatio = viewWidth / (float) viewHeight;

        int resultWidth;
        int resultHeight;
        int xOff;
        int yOff;
        if (bitmapRatio > viewRatio) {
            // 按宽度缩放
            resultWidth = viewWidth;
            resultHeight = (int) (viewWidth / bitmapRatio);

            xOff = 0;
            yOff = (viewHeight - resultHeight) / 2;
        } else if (bitmapRatio < viewRatio) {
            // 按高度缩放
            resultHeight = viewHeight;
            resultWidth = (int) (viewHeight * bitmapRatio);

            xOff = (viewWidth - resultWidth) / 2;
            yOff = 0;
        } else {
            resultWidth = viewWidth;
            resultHeight = viewHeight;

            xOff = 0;
            yOff = 0;
        }

        return new Rect(xOff, yOff, xOff + resultWidth, yOff + resultHeight);
    }

    /**
     * Decodes the frame, locks the canvas, draws and posts. A frame that fails to decode, or that
     * arrives while no canvas is available, is dropped without error.
     */
    private void drawFrame(byte[] data) {
        this.lastFrameTime = System.currentTimeMillis();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return;
        }
        Canvas canvas = textureView.lockCanvas();
        if (canvas == null) {
            return;
        }

        if (paint == null) {
            paint = new Paint();
        }
        // The rectangles are recomputed only when the bitmap size changes; a resize of the view
        // alone keeps the earlier destRect.
        if (bitmapWidth != bitmap.getWidth() || bitmapHeight != bitmap.getHeight()) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            destRect = computeDestRect(bitmap);

            AppLogger.debug(this.tag, "Clear :");
        }
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);

        // Must pair with the lockCanvas above; posting publishes the drawn frame to the screen.
        textureView.unlockCanvasAndPost(canvas);
        AppLogger.debug(this.tag, "drawTime :" + (System.currentTimeMillis() - lastFrameTime));
    }


    public void pushFrame(byte[] bytes) {
        drawFrame(bytes);
    }

    public void release2() {
        released = true;

        activity = null;

        frameQueue.clear();

        // The imgRender pool is shared by name through ThreadPools. NamedExecutor.execute builds a
        // fresh executor on its next use.
        ThreadPools.getPool("imgRender").shutdown();


        // The SurfaceTexture is released here, before the view reference is dropped, because
        // JepgSurfaceListener returns false from onSurfaceTextureDestroyed and TextureView will
        // not release it.
        if (textureView != null) {
            if (textureView.getSurfaceTexture() != null) {
                textureView.getSurfaceTexture().release();
            }
            textureView = null;
        }
    }
}
