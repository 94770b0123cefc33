/*
 * Queues incoming AAC frames from putData and decodes them on a worker thread, writing the PCM
 * straight into an AudioTrack. The worker comes from ThreadPoolRegistry under a key built from the
 * ip. The softDecode flag picks the path: the soft path opens an AacDecoder handle from the first
 * frame and decodes with it, while the hard path configures a MediaCodec and feeds each frame
 * through decode. putData and the worker share audioDatas and lock on it for reads, writes and
 * handle changes. stop ends the loop, drops queued data and releases the player and the decoder
 * for that path, after which openDecode can start a new worker.
 */
package com.pelnemex.decoder.audio;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.pelnemex.WXMeida.AacDecoder;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.decoder.ThreadPoolRegistry;
import com.pelnemex.decoder.log.DecoderLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 解码收到的AAC音频数据（软解或硬解），并通过AudioTrack直接播放。
public class WxAACDecoder {
    private static final String TAG = "WxAACDecoder";
    /*播放的声音类型*/
    private int mStreamType = AudioManager.STREAM_MUSIC;
    /*音频的采样率*/
    private int mSampleRate = 48000;
    /*播放的音频声道配置*/
    private int mChannelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    /*播放的音频采样精度*/
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /*是stream播放还是static播放。一般说来就是stream播放音乐*/
    private int mMode = AudioTrack.MODE_STREAM;
    /*根据采样率，采样精度，单双声道来得到frame的大小。*/
    private int mMinBufferSize = AudioTrack.getMinBufferSize(mSampleRate,
            mChannelConfig, mAudioFormat);//计算最小缓冲区

    /*是否启用静音操作*/
    private boolean mute;
    // 音频播放器
    private AudioTrack mAudioTrack;
    // 解码线程是否在运行
    private boolean isRunning;
    // 是否关闭解码器
    private boolean end;
    /**
     * Created only on the hard path; releaseHardDecode sets it back to null.
     */
    private MediaCodec mAudioDecoder;

    private String ip;
    /**
     * Queue of undecoded frames, capped at 10 by putData; it is also the lock shared by putData,
     * the worker loops and the soft handle changes.
     */
    private final List<byte[]> audioDatas;
    private boolean softDecode = true;  //使用软解码
    /**
     * While set, the next soft-path frame is consumed as init data to open a handle instead of
     * being queued.
     */
    private boolean first = true;
    private long softDecodeId;  // 软解解码器的ID
    /**
     * Limits the length log in putData to the first 10 frames.
     */
    int count = 0;

    /**
     * Clears end so putData accepts data again, and submits a worker only when none is running;
     * first is reset so the next soft frame reopens the handle.
     */
    public void openDecode(){
        end = false;
        if (!isRunning){
            first = true;
            ThreadPoolRegistry.getExecutor("audioDecode"+ip).execute(new Runnable() {
                @Override
                public void run() {
                    if (softDecode){
                        startSoftDecode();
                    }else {
                        startHardDecode();
                    }
                }
            });
        }
    }

    public WxAACDecoder(String ip){
        this.ip = ip;
        audioDatas= Collections.synchronizedList(new ArrayList<>());
        openDecode();
    }

    /**
     * 接收一帧AAC音频数据，放入待解码队列
     */
    public void putData(byte[] pcmdata, int length) {
        // 软解码需要先用头数据初始化解码器
        if (softDecode){
            if (pcmdata.length == 9){   // 数据长度为9时视为头数据，重新初始化
                first = true;
                audioDatas.clear();
            }
            // Example: the first call after construction with a 9-byte header clears first, closes
            // any old handle, opens a new one from those 9 bytes and returns without queuing them.
            if (first){
                first = false;
                // Held so the worker, which reads softDecodeId under the same lock, never decodes
                // while the handle is being swapped.
                synchronized (audioDatas) {
                    releaseSoftDecode();
                    // 初始化数据
                    softDecodeId = AacDecoder.Open(pcmdata, pcmdata.length);
                }
                return;
            }
        }

        if (count < 10){
            DecoderLog.info(TAG, "put audio Data length:" + pcmdata.length);
            count++;
        }
        synchronized (audioDatas) {
            // While stopped or muted, each incoming frame is discarded and the backlog cleared, so
            // unmuting resumes with fresh data.
            if (end || mute){
                audioDatas.clear();
                return;
            }
            // A frame arriving when 10 are already queued is dropped, so the caller never blocks.
            if (audioDatas != null && audioDatas.size() < 10) {
                audioDatas.add(pcmdata);
            }
        }
    }

    byte[] buffer;
    //利用安卓硬解码器对音频数据进行硬解码
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startHardDecode() {
        try {
            /*音频播放器*/
            AppLogger.info(TAG, "startDecode");
            // Set here, not in openDecode, so it only turns true once the worker is actually
            // running.
            isRunning = true;
            mAudioTrack = new AudioTrack(mStreamType, mSampleRate, mChannelConfig, mAudioFormat, mMinBufferSize, mMode);
            final String MIME = "audio/mp4a-latm";
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, MIME);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, mSampleRate);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);   // 128000
            // Tells the codec that each queued frame carries an ADTS header.
            format.setInteger(MediaFormat.KEY_IS_ADTS, 1);  // 1
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // 设置codec specific data
            byte[] data = new byte[]{(byte) 0x11, (byte) 0x90};
            ByteBuffer csd0 = ByteBuffer.wrap(data);    // csd-0
            format.setByteBuffer("csd-0", csd0);
            try {
                // An IOException here is only printed; the outer catch then handles the failure
                // once configure is reached.
                mAudioDecoder = MediaCodec.createDecoderByType(MIME);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mAudioDecoder.configure(format, null, null, 0);
            mAudioDecoder.start();

            mAudioTrack.play();
            // Polls without sleeping; decode runs while the lock is held, so putData waits for
            // each frame to finish before queuing.
            while (isRunning) {
                synchronized (audioDatas) {
                    if (audioDatas.size() > 0) {
                        try {
                            System.currentTimeMillis();
                            byte[] adt = audioDatas.get(0);
                            decode(adt,0,adt.length);
                            // The head is removed only after decode returns, which catches its own
                            // errors.
                            audioDatas.remove(0);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex.toString());
            // Any setup failure tears everything down through stop.
            stop();
            ex.printStackTrace();
        }
    }

    /**
     * 利用AacDecoder对音频数据进行软解码，解码后的PCM数据直接交给AudioTrack播放。
     */
    private void startSoftDecode() {
        /*音频播放器*/
        isRunning = true;
        mAudioTrack = new AudioTrack(mStreamType, mSampleRate, mChannelConfig, mAudioFormat, mMinBufferSize, mMode);
        mAudioTrack.play();
        // Polls without sleeping until stop clears isRunning.
        while (isRunning) {
            // The handle is 0 before the first frame opens it and after releaseSoftDecode; the
            // worker then waits. It is read under the lock that putData opens it under.
            synchronized (audioDatas) {
                if (softDecodeId != 0 && audioDatas.size() > 0) {
                    try {
                        byte[] adt = audioDatas.get(0);
                        // 输出缓冲区大小为 AacDecoder.GetChannel(softDecodeId) 乘以2048
                        if (outBuffer == null) {
                            // Example: 2 channels gives 4096 bytes, or 1024 samples of 16-bit
                            // stereo; releaseSoftDecode nulls it so a new handle sizes it again.
                            outBuffer = new byte[(int) (2048 * AacDecoder.GetChannel(softDecodeId))];
                        }
                        AacDecoder.Decode(softDecodeId, adt, adt.length, outBuffer);
                        if (mAudioTrack != null && !mute) {
                            mAudioTrack.write(outBuffer, 0, outBuffer.length);
                        }
                        // Skipped when decoding throws, so the same frame is tried again on the
                        // next pass.
                        audioDatas.remove(0);
                    } catch (Exception ex) {
                        AppLogger.info(TAG, ex.toString());
                    }
                }
            }

        }
    }

    /**
     * Returns a new array with bt1 followed by bt2; lengths 2 and 3 give 5 bytes with bt2 starting
     * at index 2.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    int index = 0;
    ByteBuffer outputBuffer = null;
    ByteBuffer inputBuffer = null;

    /**
     * Splits a into four bytes, most significant first; 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] intToByteArray(int a) {
        return new byte[]{
                (byte) ((a >> 24) & 0xFF),
                (byte) ((a >> 16) & 0xFF),
                (byte) ((a >> 8) & 0xFF),
                (byte) (a & 0xFF)
        };
    }

    /**
     * Feeds one frame to the codec without waiting, then drains every output buffer ready at that
     * moment into the AudioTrack; when no input buffer is free the frame is not queued.
     */
    public void decode(byte[] inputBytes, int offset, int length) {
        ByteBuffer[] inputBuffers = mAudioDecoder.getInputBuffers();
        ByteBuffer[] outputBuffers = mAudioDecoder.getOutputBuffers();

        int inputBufferIndex;
        try {
            inputBufferIndex = mAudioDecoder.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(inputBytes, offset, length);
                // Presentation time and flags are both 0.
                mAudioDecoder.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
            }

            MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = mAudioDecoder.dequeueOutputBuffer(mInfo, 0);
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                // mInfo.size gives the number of decoded PCM bytes in this buffer.
                final byte[] bytes = new byte[mInfo.size];
                outputBuffer.get(bytes);
                outputBuffer.clear();
                // 解码好的数据直接播放
                if (mAudioTrack != null && !mute) {
                    mAudioTrack.write(bytes, 0, bytes.length);
                }

                // Returns the buffer to the codec; audio is not rendered to a surface, hence
                // false.
                mAudioDecoder.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mAudioDecoder.dequeueOutputBuffer(mInfo, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 将解码器关闭，并将audioTrack关闭
     */
    public void stop() {
        try {
            // The flags are set first, so putData starts discarding and the worker loop exits
            // before the player and decoder are released.
            end = true; // 停止接收数据
            isRunning = false;  // 停止解码线程
            audioDatas.clear(); // 清空接收
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
            // Releases whichever decoder softDecode selected when the worker started.
            if (softDecode){
                releaseSoftDecode();
            }else {
                releaseHardDecode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step has its own try, so a failed stop still attempts release and the field is nulled
     * in every case.
     */
    private void releaseHardDecode() {
        try {
            mAudioDecoder.stop();
            AppLogger.info(TAG, "releaseMediaCodec stop success!");
        } catch (Exception e) {
            AppLogger.logException(e, "releaseMediaCodec stop error:");
        }

        try {
            mAudioDecoder.release();
            AppLogger.info(TAG, "releaseMediaCodec release success!");
        } catch (Exception e) {
            AppLogger.logException(e, "releaseMediaCodec release error:");
        }
        mAudioDecoder = null;
    }

    private void releaseSoftDecode() {
        // When no handle is open this does nothing, so a repeated call is a no-op.
        if (softDecodeId != 0){
            AacDecoder.Close(softDecodeId);
            softDecodeId = 0;
            outBuffer = null;
        }
    }

    byte[] outBuffer;
    public boolean isMute() {
        return mute;
    }

    /**
     * Takes effect on the next put and the next write; a frame already in the worker is still
     * decoded.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
