/*
 * A callback-only H.264 decoder onto a Surface. MediaCodec always runs in asynchronous mode, and a
 * plain list is guarded by synchronized blocks. prepare tries the given size and falls back to a
 * fixed 100 by 100 configuration if that throws. release does not free the codec itself: it raises
 * the volatile bEnd and polls until a codec callback has freed the codec or the codec is gone.
 * rightNowRelease frees the codec directly on the caller's thread.
 */
package com.pelnemex.decoder.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.pelnemex.decoder.callback.AirplayDecoderCallback;
import com.pelnemex.decoder.log.DecoderLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AirplayDecoderBack {
    private static final String TAG = "AirplayDecoder";
    Surface mSurface ;

    boolean bStop = false;

    AirplayDecoderCallback mAirplayCallBack;

    /**
     * Shared with the codec callback thread; putDataToList, resume and the input callback lock on
     * the list itself.
     */
    List<byte[]> dataList = new ArrayList<>();

    public AirplayDecoderBack(Surface surface) {
        mSurface = surface;
    }

    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private MediaCodec mVideoCodec;



    /**
     * setCallback exists only from API 21; the annotation records that and adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void prepareDecoderNormal(int w,int h) throws IOException {
        bStop = false;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, w, h);//视频格式
        mVideoCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        DecoderLog.info(TAG,"prepareDecoderNormal mediaFormat:"+mediaFormat);
        mVideoCodec.setCallback(mCallback);
        mVideoCodec.configure(mediaFormat, mSurface, null,0);
        mVideoCodec.start();
        DecoderLog.info(TAG,"prepareDecoderNormal outputBufferIndex prepareDecoderNormal");
    }

    /**
     * Fallback setup at a fixed 100 by 100; the real output size then arrives through
     * onOutputFormatChanged and resetFormat.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void prepareDecoderOther() throws IOException {
        bStop = false;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, 100, 100);//视频格式
        mVideoCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        DecoderLog.info(TAG,"prepareDecoderOther mediaFormat:"+mediaFormat);
        mVideoCodec.setCallback(mCallback);
        mVideoCodec.configure(mediaFormat, mSurface, null,0);
        mVideoCodec.start();
        DecoderLog.info(TAG,"prepareDecoderOther outputBufferIndex prepareDecoderOther");
    }

    public void setCallback(AirplayDecoderCallback mAirplayCallBack) {
        this.mAirplayCallBack = mAirplayCallBack;
    }

    /**
     * One callback object serves every codec this instance creates; it acts on the codec passed in
     * rather than the field.
     */
    MediaCodec.Callback mCallback = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int inputBufferId) {
            if (bEnd) {
                DecoderLog.info(TAG, "onInputBufferAvailable end release");
                releaseMediaCodec();
                bEnd = false;
                return;
            }
            // Counts every input callback, empty ones included. Multiplied by 1000 it gives the
            // presentation time, so the 5th callback is stamped 5000 µs and buffers sit 1 ms
            // apart.
            inputCount++;
            if (inputBufferId < 0) return;
            try {

                synchronized (dataList) {
                    if (dataList.size() > 0) {
                        byte[] remove = dataList.get(0);
                        ByteBuffer inputBuffer = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? codec.getInputBuffers()[inputBufferId] : codec.getInputBuffer(inputBufferId);
                        inputBuffer.clear();
                        // A frame larger than the buffer is dropped and the buffer is returned
                        // empty, keeping its timestamp slot.
                        if (remove.length > inputBuffer.remaining()) {
                            DecoderLog.info(TAG, "frame larger than input buffer, dropped length:" + remove.length);
                            dataList.remove(0);
                            codec.queueInputBuffer(inputBufferId, 0, 0, inputCount * 1000, 0);
                            return;
                        }
                        inputBuffer.put(remove);
                        codec.queueInputBuffer(inputBufferId, 0, remove.length, inputCount * 1000, 0);
                        inputBuffer.clear();
                        dataList.remove(0);
                    }  else {
                        codec.queueInputBuffer(inputBufferId, 0, 0, inputCount * 1000, 0);
                    }

                }
            } catch (Exception e) {
                DecoderLog.logException(e,TAG + "读取内存或者释放内存 出错！");
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int outputBufferId, MediaCodec.BufferInfo info) {
            // Renders first and checks bEnd after, so the last decoded frame is still shown before
            // the codec is freed.
            try {
                codec.releaseOutputBuffer( outputBufferId,true);
                if (bEnd) {
                    DecoderLog.info(TAG, "onOutputBufferAvailable end release");
                    releaseMediaCodec();
                    bEnd = false;
                    return;
                }
            } catch (Exception e){
                DecoderLog.logException(e,TAG + "onOutputBufferAvailable error！");
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            DecoderLog.info(TAG, "onError:" + e.getLocalizedMessage());
            // A non-transient CodecException also frees the codec. Transient ones are ignored
            // unless a release is pending.
            if (bEnd || !e.isTransient()) {
                DecoderLog.info(TAG, "onOutputBufferAvailable end release");
                releaseMediaCodec();
                bEnd = false;
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            DecoderLog.info(TAG, "onOutputFormatChanged format:" + format);
            if (mAirplayCallBack != null) {
                mAirplayCallBack.resetFormat(format.getInteger(MediaFormat.KEY_WIDTH),format.getInteger(MediaFormat.KEY_HEIGHT));
            }
        }
    };


    /**
     * stop and release are tried separately, so release runs even when stop throws. The null
     * assignment is what release's wait loop watches for.
     */
    private void releaseMediaCodec() {
        if (null != mVideoCodec) {
            DecoderLog.info(TAG,"releaseMediaCodec mVideoCodec not null!");
            try {
                mVideoCodec.stop();
                DecoderLog.info(TAG,"releaseMediaCodec stop success!");
            } catch (Exception e){
                DecoderLog.logException(e,"releaseMediaCodec stop error:");
            }
            try {
                mVideoCodec.release();
                DecoderLog.info(TAG,"releaseMediaCodec release success!");
            } catch (Exception e){
                DecoderLog.logException(e,"releaseMediaCodec release error:");
            }
            mVideoCodec = null;
        }
    }

    public void pause() {
        if(bStop) {
            return;
        }
        bStop = true;
        release();
    }

    /**
     * Also returns true when only the 100 by 100 fallback succeeds; mDataWidth and mDataHeight
     * then keep their earlier values for resume.
     */
    public boolean prepare(int w, int h){
        inputCount = 0;
        dataList.clear();
        try{
            releaseMediaCodec();
            prepareDecoderNormal(w,h);
            mDataWidth = w;
            mDataHeight = h;
            return true;

        } catch (Exception e){
            DecoderLog.logException(e,TAG + "编码器初始化异常 w:" + w + "h:" + h);
            e.printStackTrace();
            try {
                releaseMediaCodec();
                prepareDecoderOther();
                return true;
            } catch (Exception e1){
                DecoderLog.logException(e1,TAG + "编码器初始化异常 0,0");
                return false;
            }
        }
    }


    byte[] mHeadData;
    int mDataWidth,mDataHeight;

    /**
     * Accepts a frame under the same start-code, codec and pause rules, but queues it with no size
     * limit or frame dropping.
     */
    public boolean putDataToList(byte[] remove) {
        boolean firstFrame = false;
        if(mHeadData == null) {
            mHeadData = remove;
            firstFrame = true;
        }
        if(checkHead(remove,0) && mVideoCodec!=null && !bStop) {
            synchronized (dataList) {
                if(firstFrame){
                    dataList.clear();
                }
                dataList.add(remove);
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts a 4-byte or 3-byte Annex B start code at offset; null, a negative offset or fewer
     * than 3 remaining bytes gives false.
     */
    static boolean checkHead(byte[] h264,int offset){
        if (h264 == null || offset < 0 || h264.length - offset < 3) {
            return false;
        }
        if (h264.length - offset >= 4 && h264[0 + offset] == 0 && h264[1 + offset] == 0 && h264[2 + offset] == 0 && h264[3 + offset] == 1) {
            return true;
        }
        if (h264[0 + offset] == 0 && h264[1 + offset] == 0 && h264[2 + offset] == 1) {
            return true;
        }
        return false;
    }

    public synchronized void release() {
        DecoderLog.info(TAG,"release");
        if (null == mVideoCodec) return;
        // Setting bEnd hands the release to the next input or output callback, which frees the
        // codec and clears bEnd, ending the wait below.
        bEnd = true;
        // Wait until a codec callback has released the codec and reset bEnd.
        while (bEnd && mVideoCodec != null){
            try {
                Thread.sleep(10);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        DecoderLog.info(TAG,"release over");
    }
    int inputCount = 0;
    /**
     * Volatile, so the polling loop in release sees the callback thread clear it.
     */
    volatile boolean bEnd = false;

    /**
     * Acts only after pause. It rebuilds the codec at the saved size on the new surface and queues
     * the saved first frame alone.
     */
    public void resume(Surface surface){
        if(!bStop) {
            return;
        }
        mSurface = surface;
        DecoderLog.info(TAG,"resume");
        bStop = false;
        prepare(mDataWidth,mDataHeight);
        if(mHeadData != null){
            synchronized (dataList) {
                dataList.clear();
                dataList.add(mHeadData);
            }
        }
    }

    /**
     * Frees the codec at once on the calling thread, without setting bEnd or waiting for a
     * callback.
     */
    public void rightNowRelease() {
        releaseMediaCodec();
    }
}
