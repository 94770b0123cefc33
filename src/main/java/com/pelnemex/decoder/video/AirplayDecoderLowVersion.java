/*
 * Wraps an Android MediaCodec H.264 decoder that renders straight to a Surface and is fed from a
 * queue of Annex B buffers. prepare configures and starts the codec, retrying with a zero-size
 * format if the first attempt throws, then starts a thread that runs startDecoder. putDataToList
 * is the producer side: it shares dataList with that thread under the list's monitor. release sets
 * bEnd and spins until the decode thread has released the codec and cleared the flag. pause and
 * resume use the same path, and resume replays the first buffer ever received.
 */
package com.pelnemex.decoder.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.pelnemex.decoder.callback.AirplayDecoderCallback;
import com.pelnemex.decoder.log.DecoderLog;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AirplayDecoderLowVersion {
    private static final String TAG = "AirplayDLowVersion";
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private MediaCodec mVideoCodec;
    Surface mSurface;
    int mDataWidth;
    int mDataHeight;
    /**
     * While true, putDataToList rejects all input; pause sets it and resume clears it.
     */
    boolean bStop = false;
    AirplayDecoderCallback mAirplayCallBack;
    public AirplayDecoderLowVersion(Surface surface) {
        mSurface = surface;
    }

    /**
     * Returns true when the bytes start with a 00 00 00 01 or 00 00 01 start code; it reads up to
     * three bytes past index, so arrays shorter than that throw ArrayIndexOutOfBoundsException.
     */
    static boolean checkHead(byte data[], int index) {
        if ((data[index] == 0
                && data[index + 1] == 0
                && data[index + 2] == 0
                && data[3] == 01)
                ||
                (data[index] == 0
                        && data[index + 1] == 0
                        && data[index + 2] == 01)
                ) {
            return true;
        } else {
            return false;
        }
    }

    private void prepareDecoderNormal(int width, int height) throws IOException {
        bStop = false;
        // The codec is configured as 100x100, and the real stream size is reported later through
        // INFO_OUTPUT_FORMAT_CHANGED in startDecoder.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, 100, 100);
        mVideoCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        DecoderLog.info(TAG,"prepareDecoderNormal mediaFormat:"+mediaFormat);
        mVideoCodec.configure(mediaFormat, mSurface, null, 0);
        mVideoCodec.start();
        DecoderLog.info(TAG,"prepareDecoderNormal outputBufferIndex prepareDecoderNormal");
    }

    /**
     * Fallback used by prepare when prepareDecoderNormal throws; it configures the codec with a
     * 0x0 format.
     */
    private void prepareDecoderOther() throws IOException {
        bStop = false;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, 0, 0);
        mVideoCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        DecoderLog.info(TAG,"prepareDecoderOther mediaFormat:"+mediaFormat);
        mVideoCodec.configure(mediaFormat, mSurface, null, 0);
        mVideoCodec.start();
        DecoderLog.info(TAG,"prepareDecoderOther outputBufferIndex prepareDecoderOther");
    }

    /**
     * stop and release are each wrapped in their own try, so a failed stop still lets release run;
     * mVideoCodec is nulled either way, which later makes putDataToList return false.
     */
    private void releaseMediaCodec() {
        if (mVideoCodec != null) {
            DecoderLog.info( TAG,"releaseMediaCodec mVideoCodec not null!");
            try {
                mVideoCodec.stop();
                DecoderLog.info(TAG, "releaseMediaCodec stop success!");
            } catch (Exception e) {
                DecoderLog.logException(e, "releaseMediaCodec stop error:");
            }
            try {
                mVideoCodec.release();
                DecoderLog.info(TAG, "releaseMediaCodec release success!");
            } catch (Exception e) {
                DecoderLog.logException(e, "releaseMediaCodec release error:");
            }
            mVideoCodec = null;
        }
    }

    /**
     * Queue of encoded buffers in arrival order; every access from either thread synchronizes on
     * this list.
     */
    List<byte[]> dataList = new ArrayList<byte[]>();

    /**
     * Decode-thread body: each pass feeds at most one queued buffer to the codec, then drains all
     * ready output to the Surface; it loops until release sets bEnd or any exception ends it.
     */
    private void startDecoder() {
        try {
            while (!bEnd) {
                //先从输入缓冲区中获取输入缓冲区的索引
                //dequeueInputBuffer阻塞等待，参数表示等待的时间，单位为微秒，-1一直等待。
                int inputIndex = mVideoCodec.dequeueInputBuffer(-1);
                ByteBuffer[] ibuffers = null;
                ByteBuffer inputBuffer;

                if (inputIndex >= 0) {
                    // 获取用于填充有效数据的空输入缓冲区
                    //对版本进行判断，因为5.0以下版本没有这个方法
                    frameIndex++;
                    // The 10 ms sleep runs outside the lock, which gives putDataToList a window to
                    // add data between passes.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    synchronized (dataList) {
                        Log.d(TAG,"dataList.size():"+dataList.size());
                        // Only the head of the list is consumed, so buffers reach the codec in the
                        // order putDataToList added them.
                        if (dataList.size() > 0) {
                            byte[] item = dataList.get(0);
                            // Below API 21, MediaCodec has no getInputBuffer(int), so the buffer
                            // is taken from the getInputBuffers array.
                            if (Build.VERSION.SDK_INT < 21) {
                                ibuffers = mVideoCodec.getInputBuffers();
                                inputBuffer = ibuffers[inputIndex];
                            } else {
                                inputBuffer = mVideoCodec.getInputBuffer(inputIndex);
                            }
                            ((Buffer) inputBuffer).clear();

                            // 将有效的数据填充进去
                            inputBuffer.put(item);
                            //将输入缓冲区的索引加入到输入队列中，让MediaCodec进行处理
                            mVideoCodec.queueInputBuffer(inputIndex, 0, item.length, frameIndex*100000, 0);
                            ((Buffer) inputBuffer).clear();
                            dataList.remove(0);
                        } else {
                            // With nothing queued, the dequeued input buffer is still returned to
                            // the codec, empty and flagged CODEC_CONFIG, so it is not held; its
                            // timestamp follows the same frameIndex*100000 scheme (for example,
                            // frameIndex 3 gives 300000 µs).
                            mVideoCodec.queueInputBuffer(inputIndex, 0, 0, frameIndex*100000, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                        }
                    }
                }
                // 获取输出缓冲区的索引
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                //timeoutUs，0立即返回，-1一直等待
                int outputBufferIndex = mVideoCodec.dequeueOutputBuffer(info, 0);
                Log.d(TAG,"outputBufferIndex:"+outputBufferIndex);
                // On a format change, the decoded width and height are passed to the callback so
                // the display can resize.
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (mVideoCodec != null) {
                        DecoderLog.info(TAG, "change format:" + mVideoCodec.getOutputFormat());
                        if(mAirplayCallBack != null)
                            mAirplayCallBack.resetFormat(mVideoCodec.getOutputFormat().getInteger("width"),mVideoCodec.getOutputFormat().getInteger("height"));
                    }
                }
                // 将缓冲区的数据全部都渲染完，最后再去获取索引，如果这时outputBufferIndex为-1，表示没有可输出显示的帧。
                while (outputBufferIndex >= 0) {
                    // Passing true renders the buffer to the Surface given to configure; the loop
                    // repeats until dequeueOutputBuffer, which uses a zero timeout, returns a
                    // negative code.
                    mVideoCodec.releaseOutputBuffer(outputBufferIndex, true);
                    outputBufferIndex = mVideoCodec.dequeueOutputBuffer(info, 0);
                    Log.d(TAG,"outputBufferIndex:"+outputBufferIndex);

                    if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        if (mVideoCodec != null) {
                            DecoderLog.info(TAG, "change format:" + mVideoCodec.getOutputFormat());
                            if(mAirplayCallBack != null)
                                mAirplayCallBack.resetFormat(mVideoCodec.getOutputFormat().getInteger("width"),mVideoCodec.getOutputFormat().getInteger("height"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on normal exit and on error; clearing bEnd afterwards is the signal that
            // release() is waiting for.
            releaseMediaCodec();
            bEnd = false;
        }
    }

    /**
     * Holds the first buffer ever passed to putDataToList, whether or not that buffer was
     * accepted; resume requeues it.
     */
    byte[] mHeadData = null;

    /**
     * Resets the timestamp counter and the queue, then starts a new decode thread; it returns
     * false only when both configure attempts throw.
     */
    public boolean prepare(int w, int h) {
        frameIndex = 0;
        dataList.clear();
        try {
            prepareDecoderNormal(w, h);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startDecoder();
                }
            }).start();
            return true;
        } catch (Exception e1) {
            DecoderLog.logException(e1, TAG+"编码器初始化异常 w:" + w + "h:" + h);
            e1.printStackTrace();
            // Frees the half-built codec from the failed attempt before the fallback creates a new
            // one.
            releaseMediaCodec();
            try {
                prepareDecoderOther();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startDecoder();
                    }
                }).start();
                return true;
            } catch (Exception e2) {
                DecoderLog.logException(e2, TAG+"编码器初始化异常 0,0");
            }
        }
        return false;
    }

    public void setCallback(AirplayDecoderCallback callBack){
        mAirplayCallBack = callBack;
    }

    /**
     * Returns false when the buffer has no start code, no codec exists, or the decoder is paused;
     * otherwise it appends the buffer to dataList.
     */
    public boolean putDataToList(byte[] encData) {
        boolean bFirst = false;
        if (mHeadData == null) {
            mHeadData = encData;
            bFirst = true;
        }
        if (checkHead(encData, 0) == false
                || mVideoCodec == null
                || bStop == true)
            return false;
        synchronized (dataList) {
            // On the very first buffer, anything left in the queue is dropped so the recorded head
            // buffer comes first.
            if (bFirst)
                dataList.clear();
            dataList.add(encData);
            return true;
        }
    }

    /**
     * Volatile handshake flag: release() sets it, and the decode thread's finally block resets it.
     */
    volatile boolean bEnd = false;
    int frameIndex = 0;

    /**
     * Blocks the caller, polling every 10 ms until startDecoder's finally block has released the
     * codec; it returns at once if no codec exists.
     */
    public void release() {
        DecoderLog.info(TAG,"release");
        if (mVideoCodec == null)
            return;
        bEnd = true;
        while (bEnd) {
            try{
                Thread.sleep(10);
            }catch ( Exception e){e.printStackTrace();}
        }
    }

    /**
     * Sets bStop before releasing so putDataToList rejects data during teardown; a second pause
     * does nothing.
     */
    public void pause() {
        if (bStop)
            return;
        bStop = true;
        this.release();
    }

    /**
     * Releases the codec directly, without setting bEnd or waiting for the decode thread.
     */
    public void rightNowRelease()
    {
        releaseMediaCodec();
    }

    /**
     * Only acts after pause; prepare clears dataList, so the head buffer is added after it and is
     * the first input to the new codec.
     */
    public void resume() {
        if (bStop == false)
            return;
        DecoderLog.info(TAG,"resume");
        bStop = false;
        this.prepare(mDataWidth, mDataHeight);
        if (mHeadData != null) {
            synchronized (dataList) {
                dataList.clear();
                dataList.add(mHeadData);
            }
        }
    }

}
