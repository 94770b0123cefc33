/*
 * Turns CameraX frames into an H.264 stream and broadcasts it in chunks through
 * MirrorSocketServlet. setupFromImage must run before encodeImage, or encodeYuv finds no codec and
 * returns. encodeImage stops unless WxActiveManager's containsFunction check passes. Otherwise it
 * converts the frame to NV21, rotates it when needed and passes a copy to encodeYuv. encodeYuv
 * queues one input buffer, then drains every ready output buffer into packets of at most 10240
 * payload bytes, each with a 4-byte header. release and encodeYuv are synchronized, so the codec
 * is never torn down during a frame.
 */
package com.pelnemex.mirrorcast.cameracast;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import androidx.camera.core.ImageProxy;

import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.util.YuvConverter;
import com.pelnemex.mirrorcast.manager.ManagerConfig;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet;
import com.pelnemex.sdk.manager.WxActiveManager;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncodeHelper {
    public VideoEncodeHelper() {
        // 10 × 1024 = 10240 bytes is the largest payload in one broadcast packet.
        this.bufferSize = 1024 * 10;
    }

    public void setupFromImage(ImageProxy image) {
        int rotation = image.getImageInfo().getRotationDegrees();
        // Frames are rotated before encoding, so 90 and 270 swap the dimensions: 640x480 at 90
        // configures a 480x640 encoder.
        if (rotation == 90 || rotation == 270) {
            configureCodec(image.getHeight(), image.getWidth());
        } else {
            configureCodec(image.getWidth(), image.getHeight());
        }

    }

    public void encodeImage(ImageProxy image) {

        // When the check fails, the frame is dropped before any conversion or encoding.
        if (!WxActiveManager.getInstance(MirrorCastApplication.getContext()).containsFunction("安卓发射端画面调整", ManagerConfig.value, "android-amcast-sender")) {
            return;
        }

        byte[] data = YuvConverter.toNv21(image);
        int rotation = image.getImageInfo().getRotationDegrees();
        // Rotation 0 skips the rotate step; 90, 180 and 270 rotate the NV21 buffer.
        if (rotation > 0) {
            data = YuvConverter.rotate(data, image.getWidth(), image.getHeight(), image.getImageInfo().getRotationDegrees());
        }
        byte[] input = new byte[data.length];

        // Passes the post-rotation dimensions, with the same swap as setupFromImage.
        if (rotation == 90 || rotation == 270) {
            YuvConverter.copyFrame(data, input, image.getHeight(), image.getWidth());
        } else {
            YuvConverter.copyFrame(data, input, image.getWidth(), image.getHeight());
        }

        encodeYuv(input);
    }


    /**
     * mediacodec
     */
    private MediaCodec codec;

    /**
     * Input color format
     */
    protected int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    /**
     * Whether encoding has stopped
     */
    private boolean released;
    /**
     * Size of the buffer for each packet
     */
    private final int bufferSize;
    /**
     * pts for each frame
     */
    long presentationTimeUs = 0;

    /**
     * Number of frames encoded
     */
    long frameCount = 0;


    /**
     * YUV420 encoding method
     *
     * @param data Video data to be encoded
     */
    private synchronized void encodeYuv(byte[] data) {
        // codec is null before configureCodec and after release.
        if (codec == null) {
            return;
        }

        if (data != null) {
            try {
                /******************* Encode and put into the Output queue***********************/
                int inputBufferIndex = codec.dequeueInputBuffer(10000);
                if (inputBufferIndex >= 0) {
                    // The pts comes from the frame count, not from the capture timestamp.
                    presentationTimeUs = computePts(frameCount);
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferIndex);
                    inputBuffer.clear();
                    inputBuffer.put(data, 0, data.length);
                    codec.queueInputBuffer(inputBufferIndex, 0, data.length, presentationTimeUs, 0);
                    frameCount++;
                } else {
                    Log.d("EncodeHelper", "HardEncode- can't get input queue.");
                }

                /**************** will get encoded data and sent to remote****************/
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // 20 µs timeout. Negative results such as try-again-later or format-changed end
                // the loop. Buffer flags aren't checked, so codec-config data is sent like frame
                // data.
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 20);
                while (outputBufferIndex >= 0) {
                    if (released) {
                        break;
                    } else if (codec == null) {
                        return;
                    } else {
                        drainOutputBuffer(outputBufferIndex);
                        // The bytes were already copied into packets, so the buffer can go back to
                        // the codec.
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                        outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 20);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {

                // Null input stalls the analysis thread for 500 ms.
                Log.d("EncodeHelper", "HardEncode- this yuv data is nul.!!");
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize video coder
     *
     * @param inputWidth  Width of the input image
     * @param inputHeight Height of the input image
     */
    public void configureCodec(int inputWidth, int inputHeight) {
        // Clients get the size before the codec exists, for example "cmd-Resolution-Resp:480_640".
        MirrorSocketServlet.sendMessage("cmd-Resolution-Resp:" + inputWidth + "_" + inputHeight);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, inputWidth, inputHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, calculateBitrate(inputWidth, inputHeight));
        // 45 fps matches computePts; KEY_I_FRAME_INTERVAL is in seconds, so a key frame comes
        // every 5 s.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 45);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            Log.e("EncodeHelper", e.toString());
            Log.e("EncodeHelper", e.getMessage());
            e.printStackTrace();
        }
        // MediaCodec requires configure before start.
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Log.d("EncodeHelper", "created mVideoCodec: " + codec);
        codec.start();
    }

    /**
     * Output the encoded data
     *
     * @param outputBufferIndex Index
     */
    private void drainOutputBuffer(int outputBufferIndex) {
        ByteBuffer buffer = codec.getOutputBuffer(outputBufferIndex);
        byte[] bytes;
        boolean isSubpackaged;
        if (buffer != null) {
            try {
                // Example: 25000 bytes go out as 10240 (marker 0), 10240 (marker 0), then 4520
                // (marker 2).
                int len = buffer.remaining();
                while (len > 0) {
                    // A chunk of exactly 10240 takes the else branch, so it is marked last.
                    if (len > bufferSize) {
                        bytes = new byte[bufferSize];
                        isSubpackaged = false;
                    } else {
                        bytes = new byte[len];
                        isSubpackaged = true;
                    }
                    buffer.get(bytes, 0, bytes.length);
                    len -= bytes.length;
                    sendPacket(bytes, isSubpackaged);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Add data packet header to divide transmission data
     *
     * @param packet        Data to be sent
     * @param isSubpackaged Whether it is a subcontracting item
     */
    private void sendPacket(byte[] packet, boolean isSubpackaged) {
        System.currentTimeMillis();

        // Header: three zero bytes, then a marker byte; 2 ends an output buffer and 0 means more
        // chunks follow.
        byte[] pkt = new byte[4 + packet.length];
        pkt[0] = 0x00;
        pkt[1] = 0x00;
        pkt[2] = 0x00;

        if (isSubpackaged) {
            //Indicates the last packet is transmitted
            pkt[3] = 0x2;
        } else {
            pkt[3] = 0x0;
        }
        System.arraycopy(packet, 0, pkt, 4, packet.length);
        MirrorSocketServlet.broadcastBytes(pkt);
    }

    /**
     * Calculate pts for each frame
     *
     * @param frameIndex Number of frames
     * @return pts
     */
    private long computePts(long frameIndex) {
        // Microseconds at 45 fps: frame 1 gives 22222 after integer division and frame 45 gives
        // 1000000. The long frameIndex keeps the product in long arithmetic.
        return 1000 * 1000 * frameIndex / 45;
    }

    /**
     * Calculate bitrate
     *
     * @param width  Width
     * @param height Height
     * @return bitrate in bits per second
     */
    protected int calculateBitrate(int width, int height) {
        int bitrate;

        // 22.5 bits per pixel: 640x480 gives 6912000 bps, which logs as about 6.59 Mbps.
        bitrate = (int) (width * 22.5f * height);
        Log.d("EncodeHelper", String.format("bitrate=%5.2f[Mbps]", bitrate / 1024f / 1024));
        return bitrate;
    }

    /**
     * Release
     */
    public synchronized void release() {
        Log.e("EncodeHelper", "release");
        // Clearing codec below also makes later encodeYuv calls return at once.
        released = true;
        if (codec != null) {

            try {
                // flush, stop and release each have their own try, so a failure in one still lets
                // the next step run.
                codec.flush();
            } catch (Exception er) {
                Log.e("EncodeHelper", "mVideoCodec flush error:");
            }
            try {
                codec.stop();
            } catch (Exception er) {
                Log.e("EncodeHelper", "mVideoCodec stop error:");
            }
            try {
                codec.release();
            } catch (Exception er) {
                Log.e("EncodeHelper", "mVideoCodec stop error:");
            }
            codec = null;
        }
    }
}
