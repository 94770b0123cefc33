package com.pelnemex.airplay.advanced.receiver;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import com.pelnemex.decoder.callback.AirplayDecoderCallback;
import com.pelnemex.decoder.video.AirplayDecoder;

import java.util.Arrays;

/**
 * One sender's view in the player: a TextureView whose surface shows the mirrored frames (through
 * an AirplayDecoder on MediaCodec) or a pushed video URL (through a MediaPlayer). Times of the
 * pushed video are in seconds.
 */
public class AirplayMirrorLayout extends RelativeLayout {
    private static final String TAG = "AirplayMirrorLayout";
    private final Handler mHandler;
    private final TextureView mTextureView;
    private SurfaceTexture mTexture;
    private Surface mSurface;
    private volatile AirplayDecoder mDecoder;
    private MediaPlayer mPlayer;
    private boolean mPlayerPrepared;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mFill;

    public AirplayMirrorLayout(Activity activity, Handler handler) {
        super(activity);
        mHandler = handler;
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mTextureView, params);
    }

    /**
     * The TextureView reports its surface to this listener; the decoder and the player draw on it.
     */
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        mTextureView.setSurfaceTextureListener(listener);
    }

    /** A Surface on the TextureView's current texture, renewed when the texture changes; null before one exists. */
    private synchronized Surface surface() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        if (texture != mTexture) {
            if (mSurface != null) {
                mSurface.release();
            }
            mTexture = texture;
            mSurface = texture == null ? null : new Surface(texture);
        }
        return mSurface;
    }

    public void videoInit(int width, int height, AirplayDecoderCallback callback) {
        videoQuit();
        setVideoSize(width, height);
        AirplayDecoder decoder = new AirplayDecoder(surface());
        decoder.setCallback(callback);
        decoder.prepare(width, height);
        mDecoder = decoder;
    }

    public void videoWriteByteBuffer(byte[] data, int length) {
        AirplayDecoder decoder = mDecoder;
        if (decoder != null) {
            decoder.putDataToList(length == data.length ? data : Arrays.copyOf(data, length));
        }
    }

    public void videoQuit() {
        AirplayDecoder decoder = mDecoder;
        mDecoder = null;
        if (decoder != null) {
            decoder.release();
        }
    }

    public void release() {
        videoQuit();
        onlineVideoQuit();
        synchronized (this) {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
        // The manager's listener keeps the texture when it is destroyed, so it is freed here.
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        if (texture != null) {
            texture.release();
        }
    }

    public void onPause() {
        AirplayDecoder decoder = mDecoder;
        if (decoder != null) {
            decoder.pause();
        }
    }

    public void onResume() {
        AirplayDecoder decoder = mDecoder;
        if (decoder != null) {
            decoder.resume(surface());
        }
    }

    /** Keeps the video's aspect ratio, centred. */
    public void resetSurface() {
        mFill = false;
        applySize();
    }

    public void changeSurfaceLayoutToFill() {
        mFill = true;
        applySize();
    }

    private void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        mHandler.post(this::applySize);
    }

    private void applySize() {
        LayoutParams params = (LayoutParams) mTextureView.getLayoutParams();
        int w = getWidth();
        int h = getHeight();
        if (mFill || mVideoWidth <= 0 || mVideoHeight <= 0 || w == 0 || h == 0) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } else if ((long) w * mVideoHeight > (long) h * mVideoWidth) {
            params.width = h * mVideoWidth / mVideoHeight;
            params.height = h;
        } else {
            params.width = w;
            params.height = w * mVideoHeight / mVideoWidth;
        }
        mTextureView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::applySize);
    }

    /** Plays the pushed URL on this view's surface; mirroring stops first, as both draw there. */
    public void onlineVideoInit(String url) {
        videoQuit();
        onlineVideoQuit();
        MediaPlayer player = new MediaPlayer();
        synchronized (this) {
            mPlayer = player;
        }
        try {
            Surface surface = surface();
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setOnPreparedListener(mp -> {
                synchronized (this) {
                    if (mp != mPlayer) {
                        return;
                    }
                    mPlayerPrepared = true;
                    mp.start();
                }
                setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> setVideoSize(width, height));
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "onlineVideoInit " + url, e);
        }
    }

    public synchronized void onlineVideoQuit() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPlayerPrepared = false;
        }
    }

    public synchronized void onlineVideoSeekTo(int second) {
        if (mPlayerPrepared) {
            mPlayer.seekTo(second * 1000);
        }
    }

    /** 0 pauses, any other value plays. */
    public synchronized void onlineVideoSetPlayState(int state) {
        if (!mPlayerPrepared) {
            return;
        }
        if (state == 0) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    public synchronized int getVideoCurTime() {
        return mPlayerPrepared ? mPlayer.getCurrentPosition() / 1000 : 0;
    }

    public synchronized int getVideoTotalTime() {
        return mPlayerPrepared ? mPlayer.getDuration() / 1000 : 0;
    }

    public synchronized int isPlaying() {
        return mPlayerPrepared && mPlayer.isPlaying() ? 1 : 0;
    }
}
