/*
 * Decodes a stream of H.264 or H.265 frames onto a Surface with MediaCodec. Each frame arrives as
 * a byte array that begins with an Annex B start code. putDataToList appends accepted frames to a
 * shared FIFO, and the codec drains it one frame per input buffer. On API 21 and later that
 * happens in asynchronous codec callbacks; below that, a polling loop runs on a pool thread.
 * Decoded buffers are rendered straight to the surface, and size changes and a no-output timeout
 * are reported through the callback. prepare must run before frames are accepted; pause and resume
 * tear the codec down and rebuild it with the last working size and the first frame ever received.
 */
package com.pelnemex.decoder.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.ThreadPoolRegistry;
import com.pelnemex.decoder.callback.AirplayDecoderCallback;
import com.pelnemex.decoder.log.DecoderLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AirplayDecoder {
    private static final String TAG = "AirplayDecoder";
    Surface mSurface ;

    /**
     * Set by pause and cleared by setup and resume; while true, putDataToList rejects frames and a
     * second pause returns at once.
     */
    boolean bStop = false;

    AirplayDecoderCallback mAirplayCallBack;

    /**
     * FIFO shared by putDataToList and the codec's input side. Compound steps (peek, queue,
     * remove) also lock on the list itself, so the head read by get(0) is the one later removed.
     */
    List<byte[]> dataList = Collections.synchronizedList(new ArrayList<byte[]>());

    /**
     * Limits the per-frame length log in putDataToList to the first 10 calls.
     */
    int count = 0;
    /**
     * A pending-release flag: the next codec callback frees the codec, and in the polling loop it
     * ends the loop.
     */
    boolean bEnd = false;
    /**
     * Keeps creation, configure and start from interleaving with releaseMediaCodec on another
     * thread.
     */
    private Lock mCodecLock = new ReentrantLock();
    /**
     * Becomes true when the first output buffer is rendered; checkRender reads it 3 seconds after
     * setup.
     */
    private boolean render;


    private long time;
    private int fpsCount;
    private int fps;
    private int iFrameCount;
    private boolean useH265;

    public AirplayDecoder(Surface surface) {
        mSurface = surface;
    }

    public void setUseH265(boolean useH265) {
        this.useH265 = useH265;
    }

    /**
     * Static, so it holds the type chosen by the most recent setup of any instance, taken from
     * useH265.
     */
    private static String MIME_TYPE = "video/avc";
    private MediaCodec mVideoCodec;



    public void setCallback(AirplayDecoderCallback mAirplayCallBack) {
        this.mAirplayCallBack = mAirplayCallBack;
    }

    /**
     * Creates and starts a decoder of the chosen type for w by h on the given surface. The
     * callback is installed before configure, and the lock is released in finally even if creation
     * or configure throws. Exceptions propagate to prepare.
     */
    private void prepareDecoderNormal(int w, int h, Surface surface) throws Exception {
        bStop = false;
        bEnd = false;
        if (useH265) {
            MIME_TYPE = "video/hevc";
        } else {
            MIME_TYPE = "video/avc";
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, w, h);
        mCodecLock.lock();
        try {
        mVideoCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        DecoderLog.info(TAG, "prepareDecoderNormal mediaFormat:" + mediaFormat);
        // setCallback exists only from API 21 and must be called before configure to put the codec
        // in asynchronous mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DecoderLog.info(TAG, "above api 21, callback");
            mVideoCodec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(MediaCodec codec, int inputBufferId) {
                    // When a release is pending, the callback thread frees the codec itself and
                    // clears the flag, and this buffer is never queued.
                    if (bEnd) {
                        DecoderLog.info(TAG, "onInputBufferAvailable end release");
                        releaseMediaCodec();
                        bEnd = false;
                        return;
                    }
                    inputCount++;
                    if (inputBufferId < 0) {
                        return;
                    }
                    try {

                        synchronized (dataList) {
                            // Reads the field once, so a concurrent release that nulls it cannot
                            // swap the codec between the null check and the queue calls.
                            MediaCodec mediaCodec = mVideoCodec;
                            if (mediaCodec == null) {
                                return;
                            }
                            // The frame is peeked and removed only after queueing. If
                            // getInputBuffer or put throws, the frame stays at the head for the
                            // next buffer.
                            if (dataList.size() > 0) {
                                byte[] remove = dataList.get(0);
                                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);
                                inputBuffer.clear();
                                // A frame larger than the buffer's capacity is dropped and the
                                // buffer returned empty. For example, a 2 MB frame against a 1 MB
                                // buffer is discarded rather than overflowing put.
                                if (remove.length > inputBuffer.remaining()) {
                                    DecoderLog.info(TAG, "frame larger than input buffer, dropped length:" + remove.length);
                                    dataList.remove(0);
                                    mediaCodec.queueInputBuffer(inputBufferId, 0, 0, System.currentTimeMillis(), 0);
                                    return;
                                }
                                inputBuffer.put(remove);
                                mediaCodec.queueInputBuffer(inputBufferId, 0, remove.length, System.currentTimeMillis(), 0);
                                inputBuffer.clear();
                                dataList.remove(0);
                            }  else {
                                // With nothing queued, the buffer goes back empty instead of
                                // being kept.
                                mediaCodec.queueInputBuffer(inputBufferId, 0, 0, System.currentTimeMillis(), 0);
                            }
                        }
                    } catch (Exception e) {
                        DecoderLog.logException(e,TAG + "读取内存或者释放内存 出错！");
                    }
                }

                @Override
                public void onOutputBufferAvailable(MediaCodec codec, int outputBufferId, MediaCodec.BufferInfo info) {
                    if (bEnd) {
                        DecoderLog.info(TAG, "onOutputBufferAvailable end release");
                        releaseMediaCodec();
                        bEnd = false;
                        return;
                    }
                    if (mVideoCodec == null) {
                        return;
                    }

                    try {
                        MediaCodec mediaCodec = mVideoCodec;
                        // Passing true renders the buffer to the configured Surface and returns it
                        // to the codec in one call.
                        mediaCodec.releaseOutputBuffer(outputBufferId, true);
                        render = true;
                    } catch (Exception e){
                        DecoderLog.logException(e,TAG + "onOutputBufferAvailable error！");
                    }
                }

                @Override
                public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                    DecoderLog.info(TAG, "onError:" + e.getLocalizedMessage());
                    // An error frees the codec only when a release was already pending; otherwise
                    // the codec is left running.
                    if (bEnd) {
                        DecoderLog.info(TAG, "onOutputBufferAvailable end release");
                        releaseMediaCodec();
                        bEnd = false;
                    }
                }

                @Override
                public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                    DecoderLog.info(TAG, "onOutputFormatChanged format:" + format);
                    if (mAirplayCallBack != null) {
                        // Forwards the decoder's actual output size, which can differ from the w
                        // and h it was configured with.
                        mAirplayCallBack.resetFormat(format.getInteger(MediaFormat.KEY_WIDTH),format.getInteger(MediaFormat.KEY_HEIGHT));
                    }
                }
            });
        }
        mVideoCodec.configure(mediaFormat, surface, null, 0);
        mVideoCodec.start();
        } finally {
            mCodecLock.unlock();
        }
        // Below API 21 no callback was set, so the codec is in synchronous mode and needs the
        // polling loop to move data.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DecoderLog.info(TAG, "below api 21, sync");
            ThreadPoolRegistry.getExecutor("syncDecode").execute(new Runnable() {
                @Override
                public void run() {
                    syncDecode();
                }
            });
        }
        // Runs after every successful setup, so a stream that is accepted but never yields a frame
        // is still reported.
        checkRender();
        DecoderLog.info(TAG, "prepareDecoderNormal outputBufferIndex prepareDecoderNormal");
    }

    // Reports an unsupported format if nothing was rendered within 3 seconds.
    private void checkRender() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000L);
                    // Only notifies the callback; the codec is left running either way.
                    if (!render) {
                        if (mAirplayCallBack != null) {
                            mAirplayCallBack.pixNotSupport();
                        }
                    }


                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * stop and release sit in separate try blocks, so a failing stop still leads to release.
     * Nulling the field afterwards makes every other path treat the decoder as gone.
     */
    private void releaseMediaCodec() {
        mCodecLock.lock();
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
        mCodecLock.unlock();
    }

    /**
     * Sets bStop before releasing, so putDataToList stops queuing before the codec disappears.
     */
    public void pause() {
        if(bStop) {
            return;
        }
        bStop = true;
        release();
    }

    /**
     * Clears pending frames and frees any previous codec, then builds a new one on mSurface.
     * Returns false if setup throws.
     */
    public boolean prepare(int width,int height){
        inputCount = 0;
        dataList.clear();
        try{
            releaseMediaCodec();
            prepareDecoderNormal(width,height,mSurface);
            // Stored only after setup succeeds, so resume reuses the last size that worked.
            mDataWidth = width;
            mDataHeight = height;
            DecoderLog.info(TAG,"编码器初始化成功"+height+"  "+width);


            return true;

        } catch (Exception e){
            e.printStackTrace();
            DecoderLog.error(TAG,"config error");
        }
        return false;
    }


    /**
     * The first array ever passed to putDataToList, kept so resume can feed it again. It is never
     * replaced afterwards.
     */
    byte[] mHeadData;
    int mDataWidth,mDataHeight;

    /**
     * Returns true only when the frame starts with a start code, a codec exists and the decoder is
     * not paused; otherwise the frame is ignored.
     */
    public boolean putDataToList(byte[] remove) {
        if(count<10) {
            DecoderLog.info("AirplayDecoder", "putDataToList length:" + remove.length);
            count++;
        }
        boolean firstFrame = false;
        // Recorded before the start-code check, so even a rejected first array becomes mHeadData.
        if(mHeadData == null) {
            mHeadData = remove;
            DecoderLog.info("AirplayDecoder", "putDataToList length:" + remove.length);
            firstFrame = true;
        }
        if(checkHead(remove,0) && mVideoCodec!=null && !bStop) {
            synchronized (dataList) {
                // On the very first frame, any leftover entries are cleared so decoding begins
                // with it.
                if(firstFrame){
                    dataList.clear();
                }

                if(dataList != null) {
                    // Back-pressure. With 100 frames waiting and I-frames at positions 0 and 30,
                    // removeFrame drops entries 0 to 29, and the new frame brings the count to 71.
                    if (dataList.size() >= 100) {
                        AppLogger.log("AirplayDecoder","dataList size "+dataList.size()+"removeFrame ");
                        removeFrame();
                    }
                    dataList.add(remove);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts a 4-byte 00 00 00 01 or a 3-byte 00 00 01 start code at offset. A null array, a
     * negative offset or fewer than 3 bytes after offset gives false.
     */
    static boolean checkHead(byte[] h264,int offset){
        if (h264 == null || offset < 0 || h264.length - offset < 3) {
            return false;
        }
        // Checked separately because for 00 00 00 01 the 3-byte test below sees 00 00 00 and
        // fails.
        if (h264.length - offset >= 4 && h264[0 + offset] == 0 && h264[1 + offset] == 0 && h264[2 + offset] == 0 && h264[3 + offset] == 1) {
            return true;
        }
        if (h264[0 + offset] == 0 && h264[1 + offset] == 0 && h264[2 + offset] == 1) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a codec. Otherwise it frees the codec on the calling thread and sets
     * bEnd so the polling loop exits. It then shuts down the shared syncDecode executor.
     */
    public synchronized void release() {
        DecoderLog.info(TAG,"release");
        if (null == mVideoCodec) return;

        releaseMediaCodec();
        bEnd = true;
        ThreadPoolRegistry.getExecutor("syncDecode").shutdown();
    }

    int inputCount = 0;
    /**
     * Each pass feeds at most one queued frame, or an empty buffer, with a zero timeout. It then
     * takes at most one output buffer and renders it, with no sleep between passes. The loop ends
     * on bEnd, a nulled codec or any exception, then clears bEnd.
     */
    private void syncDecode() {
        if (null == mVideoCodec) return;
        // The input array is fetched once; outputs are rendered by index, and
        // INFO_OUTPUT_BUFFERS_CHANGED is only logged.
        ByteBuffer[] inputBuffers = mVideoCodec.getInputBuffers();
        mVideoCodec.getOutputBuffers();
        while (!bEnd) {
            MediaCodec mediaCodec = mVideoCodec;
            if (mediaCodec == null) {
                return;
            }
            try {
                inputCount++;
                int inputBufferId = mediaCodec.dequeueInputBuffer(0);
                if (inputBufferId >= 0) {
                    synchronized (dataList) {
                        int size = dataList.size();
                        if (size > 0) {
                            byte[] remove = dataList.get(0);
                            ByteBuffer byteBuffer = inputBuffers[inputBufferId];
                            byteBuffer.clear();
                            byteBuffer.put(remove);
                            mVideoCodec.queueInputBuffer(inputBufferId, 0, remove.length, 0, 0);
                            byteBuffer.clear();
                            dataList.remove(0);
                        } else {
                            mediaCodec.queueInputBuffer(inputBufferId, 0, 0, System.currentTimeMillis(), 0);
                        }
                    }
                }

                MediaCodec.BufferInfo buffInfo = new MediaCodec.BufferInfo();
                int outputBufferId = mediaCodec.dequeueOutputBuffer(buffInfo, 0);
                if (outputBufferId >= 0) {
                    mediaCodec.releaseOutputBuffer(outputBufferId, true);
                    render = true;
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    DecoderLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat mediaFormat = mediaCodec.getOutputFormat();
                    DecoderLog.info(TAG, "INFO_OUTPUT_FORMAT_CHANGED format:" + mediaFormat);
                    if (mAirplayCallBack != null && mVideoCodec != null) {
                        mAirplayCallBack.resetFormat(mediaFormat.getInteger(MediaFormat.KEY_WIDTH),mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
                    }
                }
            } catch (Exception e) {
                DecoderLog.info(TAG, e.toString());
                break;
            }
        }
        DecoderLog.info(TAG, "syncDecode end release");
        // Cleared so the next setup is not ended immediately.
        bEnd = false;
    }

    // Drops queued frames from the first I-frame up to the next one.
    private void removeFrame(){
        iFrameCount = 0;
        Iterator<byte[]> iterator = dataList.iterator();
        while (iterator.hasNext()){
            if(CheckIFrame.isIFrame(iterator.next())){
                iFrameCount++;
            }
            // Entries before the first I-frame are kept. From the first I-frame, everything is
            // removed up to but not including the second, which becomes the new head of that run.
            // With no I-frame nothing is removed; with only one, everything from it to the end
            // goes.
            if(iFrameCount==1) {
                iterator.remove();
            }
            if(iFrameCount == 2){
                break;
            }
        }
    }
    /**
     * Acts only after pause. It rebuilds the codec at the saved size on the new surface, then
     * queues the saved first frame alone so decoding restarts from it.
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
     * Same steps as release, but not synchronized, so it does not wait for another thread inside
     * release.
     */
    public void rightNowRelease() {
        DecoderLog.info(TAG, "release");
        if (null == mVideoCodec) return;

        releaseMediaCodec();
        bEnd = true;
        ThreadPoolRegistry.getExecutor("syncDecode").shutdown();
    }
}
