/*
 * Hosts the video surface for one mirror stream and keeps it at the video's aspect ratio. At
 * construction, readConfig picks a MyGlSurfaceView (when AppManager reports running) or a
 * TextureView, and setupView adds it at full size. That choice holds for the layout's lifetime.
 * The surface callbacks store the Surface in the surface field and forward availability to
 * externalSurfaceListener. setVideoSize records the video size and resizes the inner view,
 * centred, to fit inside the measured bounds. Each size change replays it after 100 ms through
 * ResetSizeTask. release stops or frees whichever inner view was built.
 */
package com.pelnemex.mirrorreceiver.receiver;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.opengles.MyGlSurfaceView;
import com.pelnemex.mirrorreceiver.AppManager;

public class PCMirrorLayout extends RelativeLayout{
    /**
     * Set by setSurfaceTextureListener and invoked from both surface callbacks. In GL mode only
     * onSurfaceTextureAvailable is called, with null and 0, 0.
     */
    TextureView.SurfaceTextureListener externalSurfaceListener;
    /**
     * Package-visible so that PCMirrorSurfaceCallback and PCMirrorTextureListener can assign it.
     * It is null until the surface is created.
     */
    Surface surface;
    private Activity activity;
    private TextureView textureView;
    String logTag = "PCMirrorLayout";
    private MyGlSurfaceView glSurfaceView;

    private boolean useGlSurface = true;

    private boolean enabledFlag = true;

    /**
     * Snapshot from the last onLayout. Zero means no layout has happened yet, and the resize
     * methods then fall back to getMeasuredHeight/Width.
     */
    private int measuredHeight = 0;

    private int measuredWidth = 0;

    public PCMirrorLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // readConfig must run before setupView, which branches on useGlSurface.
        readConfig();
        setupView();
    }

    private void setupView(){
        this.removeAllViews();
        if (useGlSurface) {
            setupGlSurfaceView();
        } else {
            setupTextureView();
        }
    }

    private void setupTextureView() {
        textureView = new TextureView(activity);
        textureView.setSurfaceTextureListener(new PCMirrorTextureListener(this));
        this.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MyGlSurfaceView getGLSurfaceView() {
        return this.glSurfaceView;
    }

    public Surface getSurface() {
        return this.surface;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recorded before super.onLayout, so the resize methods see the size of the pass in
        // progress.
        measuredWidth = this.getMeasuredWidth();
        measuredHeight = this.getMeasuredHeight();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // new Handler() binds to the calling UI thread's looper. The task runs after this layout
        // pass, by which time onLayout has stored the new size, and it refits the view to the last
        // video size.
        new Handler().postDelayed(new ResetSizeTask(this),100);
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.externalSurfaceListener = listener;
    }


    //记录视频宽高
    int videoWidth;
    /**
     * Last size given to setVideoSize, 0 before the first call. A ResetSizeTask that runs earlier
     * exits at the zero guard.
     */
    int videoHeight;

    //魔屏兼容处理
    private void resetSurfacePortrait(int mediaFormatWidth, int mediaFormatHeight) {
        // A zero video side would divide by zero in both the ratio and the fitted width.
        if (mediaFormatHeight == 0 || mediaFormatWidth == 0) {
            return;
        }
        AppLogger.log(logTag, "resetSurface height:" + mediaFormatHeight + "width:" + mediaFormatWidth);

        int screenHeight;
        int screenWidth;

        if (measuredHeight == 0 || measuredWidth == 0) {
            screenHeight = this.getMeasuredHeight();
            screenWidth = this.getMeasuredWidth();
        } else {
            screenHeight = this.measuredHeight;
            screenWidth = this.measuredWidth;
        }



        // f1 is the view's height/width and f2 is the video's. With a still unmeasured 0x0 view,
        // f1 is NaN, both comparisons fail, and the last branch sets 0x0 until a size change
        // retries.
        float f1 = ((float) screenHeight) * 1f / (float) screenWidth;
        float f2 = ((float) mediaFormatHeight) * 1f / (float) mediaFormatWidth;
        LayoutParams layoutParams;
        Log.d(logTag, "resetSurfacePortrait f1:" + f1 + "，f2:" + f2);
        // When the aspect ratios match, the inner view simply fills the layout.
        if (Math.abs(f1 - f2) < 0.00001) {
            layoutParams = (LayoutParams) textureView.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so this turns centering
            // on.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
            textureView.setLayoutParams(layoutParams);
        } else if (f1 < f2) {//竖屏
            layoutParams = (LayoutParams) textureView.getLayoutParams();
            layoutParams.height = screenHeight;
            // The video is relatively taller, so the height is fixed and the width scaled. For
            // example, a 1920x1080 view with a 1080x1920 video gives 607x1080.
            layoutParams.width = screenHeight * mediaFormatWidth / mediaFormatHeight;

            int layoutWidth = layoutParams.width;
            int layoutHeight = layoutParams.height;

            // On a board for which isMagicScreen is true, the height becomes MATCH_PARENT while
            // the fitted width is kept.
            if (isMagicScreen()) {//是魔屏
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.width = layoutWidth;
                Log.d(logTag, "是魔屏，特殊处理");
            }

            Log.d(logTag, "1-0 RLP:" + layoutParams.width + "*" + layoutParams.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
            textureView.setLayoutParams(layoutParams);
        } else {//横屏
            layoutParams = (LayoutParams) textureView.getLayoutParams();
            layoutParams.width = screenWidth;
            // The video is relatively wider, so the width is fixed and the height scaled. For
            // example, a 1080x1920 view with a 1920x1080 video gives 1080x607.
            layoutParams.height = screenWidth * mediaFormatHeight / mediaFormatWidth;

            int layoutWidth = layoutParams.width;
            int layoutHeight = layoutParams.height;

            // On a board for which isMagicScreen is true, the fitted height is kept and the width
            // becomes MATCH_PARENT.
            if (isMagicScreen()) {
                layoutParams.height = layoutHeight;
                layoutParams.width = LayoutParams.MATCH_PARENT;
                Log.d(logTag, "是魔屏，特殊处理");
            }

            Log.d(logTag, "2-0 RLP:" + layoutParams.width + "*" + layoutParams.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
            textureView.setLayoutParams(layoutParams);
        }
    }

    private void setupGlSurfaceView() {
        glSurfaceView = new MyGlSurfaceView(activity);
        glSurfaceView.getHolder().addCallback(new PCMirrorSurfaceCallback(this));
        this.addView(glSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void readConfig() {
        // This is read once at construction, so a later change in AppManager does not switch an
        // existing layout's view type.
        useGlSurface = AppManager.getInstance().isRunning();
    }

    public boolean isUseGlSurface() {
        return useGlSurface;
    }

    /**
     * Same fitting rules as resetSurfacePortrait, applied to glSurfaceView instead of textureView.
     */
    private void resetGlSurface(int mediaFormatWidth, int mediaFormatHeight) {
        if (mediaFormatHeight == 0 || mediaFormatWidth == 0) {
            return;
        }
        AppLogger.log(logTag, "resetSurface height:" + mediaFormatHeight + "width:" + mediaFormatWidth);

        int screenHeight = 0;
        int screenWidth = 0;

        if (measuredHeight == 0 || measuredWidth == 0) {
            screenHeight = this.getMeasuredHeight();
            screenWidth = this.getMeasuredWidth();
        } else {
            screenHeight = this.measuredHeight;
            screenWidth = this.measuredWidth;
        }

        Log.d(logTag, "resetSurface screenHeight:" + screenHeight + "screenWidth:" + screenWidth);

        float f1 = ((float) screenHeight) * 1f / (float) screenWidth;
        float f2 = ((float) mediaFormatHeight) * 1f / (float) mediaFormatWidth;
        LayoutParams layoutParams;

        if (Math.abs(f1 - f2) < 0.00001) {
            layoutParams = (LayoutParams) this.glSurfaceView.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
            this.glSurfaceView.setLayoutParams(layoutParams);
        } else if (f1 < f2) {//竖屏
            layoutParams = (LayoutParams) this.glSurfaceView.getLayoutParams();
            layoutParams.height = screenHeight;
            // Integer math truncates. For example, a 1080-high view with a 1080x1920 video gives
            // width 1080*1080/1920 = 607.
            layoutParams.width = screenHeight * mediaFormatWidth / mediaFormatHeight;

            int layoutWidth = layoutParams.width;
            int layoutHeight = layoutParams.height;

            if (isMagicScreen()) {//是魔屏
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.width = layoutWidth;
                Log.d(logTag, "是魔屏，特殊处理");
            }

            Log.d(logTag, "screenHeight:" + screenHeight + "screenWidth:" + screenWidth + "layoutW:" + layoutWidth + "layoutH:" + layoutHeight);
            Log.d(logTag, "mediaFormatWidth:" + mediaFormatWidth + "mediaFormatHeight:" + mediaFormatHeight + "f1:" + f1 + "f2:" + f2 + "RLP:" + layoutParams.width + "*" + layoutParams.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
            this.glSurfaceView.setLayoutParams(layoutParams);
        } else {//横屏
            layoutParams = (LayoutParams) this.glSurfaceView.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * mediaFormatHeight / mediaFormatWidth;

            int layoutWidth = layoutParams.width;
            int layoutHeight = layoutParams.height;

            if (isMagicScreen()) {
                layoutParams.height = layoutHeight;
                layoutParams.width = LayoutParams.MATCH_PARENT;
                Log.d(logTag, "是魔屏，特殊处理");
            }
            Log.d(logTag, "screenHeight:" + screenHeight + "screenWidth:" + screenWidth + "layoutW:" + layoutWidth + "layoutH:" + layoutHeight);
            Log.d(logTag, "mediaFormatHeight:" + mediaFormatHeight + " mediaFormatWidth:" + mediaFormatWidth + "f1:" + f1 + "f2:" + f2 + "RLP:" + layoutParams.width + "*" + layoutParams.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, LayoutParams.MATCH_PARENT);
            this.glSurfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each resize method touches only the view built for its mode, so the choice must follow
     * useGlSurface. The stored size lets ResetSizeTask replay this call.
     */
    public void setVideoSize(int w, int h) {
        videoWidth = w;
        videoHeight = h;
        if (useGlSurface) {
            resetGlSurface(w, h);
        } else {
            resetSurfacePortrait(w, h);
        }
    }

    /**
     * 是否魔屏
     */
    public boolean isMagicScreen() {
        // Exactly two Build.BOARD values return true, and any other board returns false.
        switch (Build.BOARD) {
            case "mopin":
            case "STD":
                return true;
        }
        return false;
    }

    /**
     * In GL mode rendering is stopped and the view reference is dropped. In TextureView mode its
     * SurfaceTexture is released. textureView is cleared in both modes.
     */
    public void release() {
        if (useGlSurface) {
            if (glSurfaceView != null) {
                this.glSurfaceView.renderStop();
                glSurfaceView = null;
            }
        } else {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
        }
        textureView = null;
    }

}
