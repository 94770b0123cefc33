package com.pelnemex.amcast.advanced.receiver;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.decoder.callback.AirplayDecoderCallback;
import com.pelnemex.decoder.opengles.MyGlSurfaceView;
import com.pelnemex.decoder.video.AirplayDecoder;
import com.pelnemex.decoder.video.VideoBufferSoftDecode;

/**
 * One sender's mirror view. Hardware decoding feeds an AirplayDecoder that renders onto the
 * TextureView's surface; soft decoding (AirplayDisplay2.isReady()) feeds VideoBufferSoftDecode,
 * which draws on a MyGlSurfaceView. mImageView covers the view until the first frame, and
 * mBlackScreenIv covers it between videoQuit and the next stream's first frame.
 */
public class AndroidMirrorLayout extends RelativeLayout {
    Handler mHandler;
    ImageView mBlackScreenIv;
    ImageView mImageView;
    View mMirrorLayout;
    TextureView mMirrorSurfaceView;
    MyGlSurfaceView mGlSurfaceView;
    Surface mSurface;
    TextureView.SurfaceTextureListener mListener;
    boolean bSoftDecode;
    boolean isNeedResume;
    AirplayDecoder mAirplayDecoder;
    VideoBufferSoftDecode mSoftDecode;
    String ip;
    boolean canControl;
    private boolean firstFrame;
    private int videoWidth;
    private int videoHeight;
    private boolean fill;

    public AndroidMirrorLayout(Activity activity, Handler handler, int width, int height, String deviceName) {
        super(activity);
        this.mHandler = handler;
        this.ip = deviceName;
        this.videoWidth = width;
        this.videoHeight = height;
        this.bSoftDecode = AirplayDisplay2.getInstance().isReady();
        setBackgroundColor(Color.BLACK);
        RelativeLayout container = new RelativeLayout(activity);
        if (bSoftDecode) {
            mGlSurfaceView = new MyGlSurfaceView(activity);
            mGlSurfaceView.getHolder().addCallback(new MirrorSurfaceCallback(this));
            container.addView(mGlSurfaceView, centered(-1, -1));
        } else {
            mMirrorSurfaceView = new TextureView(activity);
            mMirrorSurfaceView.setSurfaceTextureListener(new MirrorTextureListener(this));
            container.addView(mMirrorSurfaceView, centered(-1, -1));
        }
        mMirrorLayout = container;
        addView(container, new LayoutParams(-1, -1));
        mImageView = cover(activity, View.VISIBLE);
        mBlackScreenIv = cover(activity, View.GONE);
    }

    private ImageView cover(Activity activity, int visibility) {
        ImageView view = new ImageView(activity);
        view.setBackgroundColor(Color.BLACK);
        view.setVisibility(visibility);
        addView(view, new LayoutParams(-1, -1));
        return view;
    }

    private static LayoutParams centered(int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        return params;
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.mListener = listener;
    }

    public void setCanControl(boolean canControl) {
        this.canControl = canControl;
    }

    public void videoInit(int width, int height) {
        videoInit(width, height, null);
    }

    /**
     * Starts a decoder for a stream of the given size; the previous one must have been quit.
     */
    public synchronized void videoInit(int width, int height, AirplayDecoderCallback callback) {
        ApiLogger.info("AndroidMirrorLayout", "videoInit width:" + width + " height:" + height + " soft:" + bSoftDecode);
        this.videoWidth = width;
        this.videoHeight = height;
        this.firstFrame = true;
        if (bSoftDecode) {
            mSoftDecode = new VideoBufferSoftDecode();
            mSoftDecode.initGlVideo(this, mGlSurfaceView, width, height);
        } else {
            mAirplayDecoder = new AirplayDecoder(mSurface);
            mAirplayDecoder.setUseH265(MirrorCastManager.getInstance().isClientReady());
            mAirplayDecoder.setCallback(new DecoderCallbackProxy(this, callback));
            mAirplayDecoder.prepare(width, height);
        }
        mHandler.post(new ResetSurfaceTask(this));
    }

    public synchronized void videoWriteByteBuffer(byte[] data, int length) {
        if (firstFrame) {
            firstFrame = false;
            mHandler.post(new ShowMirrorViewTask(this));
            mHandler.post(new HideBlackScreenTask(this));
        }
        if (mSoftDecode != null) {
            mSoftDecode.videoWriteByteBuffer(data);
        } else if (mAirplayDecoder != null) {
            mAirplayDecoder.putDataToList(data);
        }
    }

    /**
     * Stops the running decoder and covers the view until the next stream's first frame.
     */
    public synchronized void videoQuit() {
        if (mAirplayDecoder != null) {
            mAirplayDecoder.release();
            mAirplayDecoder = null;
        }
        if (mSoftDecode != null) {
            mSoftDecode.releaseVideo();
            mSoftDecode = null;
        }
        isNeedResume = false;
        mHandler.post(new ShowBlackScreenTask(this));
    }

    public void release() {
        mHandler.post(new ReleaseLayoutTask(this));
    }

    /**
     * Fits the video view into this layout keeping the stream's aspect ratio, centred.
     */
    public void resetSurface() {
        fill = false;
        View view = bSoftDecode ? mGlSurfaceView : mMirrorSurfaceView;
        if (view == null || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = getWidth();
        int height = width * videoHeight / videoWidth;
        if (height > getHeight()) {
            height = getHeight();
            width = height * videoWidth / videoHeight;
        }
        view.setLayoutParams(centered(width, height));
    }

    public void changeSurfaceLayoutToFill() {
        fill = true;
        View view = bSoftDecode ? mGlSurfaceView : mMirrorSurfaceView;
        if (view != null) {
            view.setLayoutParams(centered(-1, -1));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!fill) {
            mHandler.post(new ResetSurfaceLaterTask(this));
        }
    }

    /**
     * Leaving the window destroys the TextureView's surface: the hardware decoder pauses, and
     * MirrorTextureListener resumes it on the new surface.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (this) {
            if (!bSoftDecode && mAirplayDecoder != null) {
                mAirplayDecoder.pause();
                isNeedResume = true;
            }
        }
    }
}
