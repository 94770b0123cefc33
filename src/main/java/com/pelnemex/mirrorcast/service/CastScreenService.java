/*
 * Captures the screen through a MediaProjection and encodes it as H.264, then sends each encoded
 * output buffer over MirrorSocketServlet2 in chunks of 10240 bytes or fewer. startCastService
 * packs the size, bitrate and projection data into an Intent. onStartCommand reads them, obtains
 * the projection and queues a CastStartTask. That task's thread runs startCasting: prepareEncoder,
 * then createVirtualDisplay, then the blocking drainEncoder loop. The stopped flag ends that loop
 * and is shared between the main thread and the casting thread; releaseResources then tears down
 * the codec, display and receiver.
 */
package com.pelnemex.mirrorcast.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import com.pelnemex.common.PermissionUtil;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.castinterface.CastCallback2;
import com.pelnemex.mirrorcast.facade.NotificationHelper;
import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.receiver.ScreenReceiver;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorAudioSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet2;
import com.pelnemex.mirrorcast.util.CodecUtil;
import com.pelnemex.mirrorcast.util.FrameRateUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 前台服务
 */
public class CastScreenService extends Service {
    /**
     * The process id is also used as the notification id passed to startForeground.
     */
    public static final int processId = Process.myPid();
    private final String tag = "CastScreenService";
    /**
     * Static, so it outlives a single service instance. onStartCommand stops any previous
     * projection before replacing it, onDestroy stops and clears it, and it is also handed to
     * AudioEncoderService.
     */
    private static MediaProjection mediaProjection;
    /**
     * Width and height come from the start Intent extras; zero means missing and makes
     * onStartCommand abort the cast.
     */
    private int videoHeight;
    private int videoWidth;
    private final String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
    private VirtualDisplay virtualDisplay;
    MediaFormat videoFormat;
    /**
     * Stamped on every pass of the drain loop and again when a buffer is dequeued; CodecCallback
     * reads and rewrites it to time its callbacks.
     */
    long lastFrameTime;
    private int defaultCount = 1;
    private final int dequeueTimeoutMs = 20;
    /**
     * Reused for every dequeueOutputBuffer call; its flags are checked for end-of-stream after
     * each returned buffer.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * The drainEncoder loop exits once this is true; onStartCommand, onDestroy and the end of
     * startCasting set it.
     */
    boolean stopped = true;
    /**
     * True from onCreate until onDestroy; static so other code can query it without a service
     * reference.
     */
    public static boolean running;
    /**
     * Megabits per second, converted in prepareEncoder: 3.0 becomes 3,000,000 bits per second.
     * onStartCommand overwrites it from "bit_key", defaulting to 5.0 and replacing 0 with 5.
     */
    float bitrateMbps = 3.0f;
    MediaCodec videoCodec;
    private MediaCodec.Callback codecCallback = new CodecCallback(this);
    /**
     * Created by the encoder and given to createVirtualDisplay, so display frames feed the encoder
     * directly without any byte copying.
     */
    private Surface inputSurface;
    /**
     * Only makes the first sent frame get logged once per service instance.
     */
    boolean firstFrame = true;
    ScreenReceiver screenReceiver;
    /**
     * Static listener that receives the duration of each sendPacket call.
     */
    static CastCallback2 castCallback;

    /**
     * 前台通知栏
     */
    private void showForeground() {
        // On Android O and later, a service started with startForegroundService must call
        // startForeground promptly; both start paths in onStartCommand do this first.
        startForeground(processId, NotificationHelper.getInstance().buildNotificationInfo().notification);
    }

    /**
     * 初始化硬编码
     */
    private void prepareEncoder() throws IOException {
        // The format uses the requested video size, and its surface color format makes the encoder
        // take its input from a Surface rather than from queued byte buffers.
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
        this.videoFormat = videoFormat;
        AppLogger.debug(tag, "created video mHeight: " + videoHeight + "mWidth: " + videoWidth);
        videoFormat.setInteger(MediaFormat.KEY_MAX_HEIGHT, videoHeight);
        videoFormat.setInteger(MediaFormat.KEY_MAX_WIDTH, videoWidth);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bitrate mode is derived from the cast model setting through CodecUtil.
        int bitrateMode = CodecUtil.toBitrateMode(MirrorSettingManager.getInstance().getCastModel());
        videoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, (int) (1000000.0f * bitrateMbps));
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FrameRateUtil.getFrameRate());
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, MirrorSettingManager.getInstance().getIFrame());
        AppLogger.debug(tag, "created video format: " + videoFormat);
        AppLogger.debug(tag, "prepareEncoder quality:" + MirrorSettingManager.getInstance().getCastQuality() + "bit:" + bitrateMbps + "width:" + videoWidth + "height:" + videoHeight + "FPS:" + FrameRateUtil.getFrameRate() + "iFrame:" + MirrorSettingManager.getInstance().getIFrame());
        videoCodec = MediaCodec.createEncoderByType(mimeType);
        // Profile and level are added after the encoder exists but before configure, which is the
        // call that reads the format, so they still take effect.
        videoFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        videoFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel13);
        // MediaCodec requires createInputSurface to come after configure and before start, which
        // is the order kept here.
        videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        AppLogger.debug(tag, "硬编码配置正常！");
        inputSurface = videoCodec.createInputSurface();
        AppLogger.debug(tag, "created mVideoCodec: " + videoCodec);
        videoCodec.start();
    }

    /**
     * 执行视频解码传播
     */
    private void drainEncoder() {
        AppLogger.debug(tag, "recordVirtualDisplay stop;" + stopped);
        // Runs on the casting thread until stopped is set, the codec is gone, or an end-of-stream
        // buffer arrives.
        while (true) {
            if (stopped) {
                break;
            }
            if (videoCodec == null) {
                AppLogger.debug("CastScreenService", "mVideoCodec == null");
                break;
            }
            lastFrameTime = System.currentTimeMillis();
            bufferInfo.presentationTimeUs = System.currentTimeMillis();
            // Returns a buffer index of 0 or more, or one of the negative INFO_ codes; any other
            // negative code is ignored and the loop polls again.
            final int index = videoCodec.dequeueOutputBuffer(bufferInfo, dequeueTimeoutMs);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                logOutputFormatChange();
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // No output is ready yet, so the loop waits 10 ms to avoid spinning.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (index >= 0) {
                lastFrameTime = System.currentTimeMillis();
                // All bytes must be read out before releaseOutputBuffer hands the buffer back to
                // the codec.
                sendOutputBuffer(index);
                if (firstFrame) {
                    firstFrame = false;
                    AppLogger.debug(tag, "成功传输首帧数据");
                }
                // The codec is checked again because releaseResources on another thread may have
                // cleared it during the send.
                if (videoCodec != null) {
                    videoCodec.releaseOutputBuffer(index, false);
                } else {
                    AppLogger.debug(tag, "mVideoCodec == null");
                }
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Synchronized so that onDestroy on the main thread and the finally block of startCasting on
     * the casting thread cannot tear down at the same time. Each step has its own catch, so one
     * failure does not skip the later steps. The fields are nulled, so a second call does nothing
     * to them.
     */
    private synchronized void releaseResources() {
        AppLogger.debug(tag, "release");
        if (null != videoCodec) {
            try {
                videoCodec.flush();
            } catch (Exception e) {
                AppLogger.logException(e, "mVideoCodec flush error:");
            }
            try {
                videoCodec.stop();
            } catch (Exception e) {
                AppLogger.logException(e, "mVideoCodec stop error:");
            }
            try {
                videoCodec.release();
            } catch (Exception e) {
                AppLogger.logException(e, "mVideoCodec stop error:");
            }
            videoCodec = null;
        }
        try {
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
        } catch (Exception e) {
            AppLogger.error(tag, "mVirtualDisplay flush error:" + e.toString());
            e.printStackTrace();
            virtualDisplay = null;
        }
        AppLogger.debug(tag, "CastScreenService release over");
        try {
            // This also unregisters the receiver that onCreate registered, so after a cast ends
            // the screen events are no longer received.
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logOutputFormatChange() {
        AppLogger.debug("CastScreenService", "resetOutputFormat newFormat:" + videoCodec.getOutputFormat());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // Registers for screen off, screen on and user-present broadcasts; a registration failure
        // is only printed.
        screenReceiver = new ScreenReceiver();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.debug(tag, "onDestroy");
        // Stopped is set before the release so the drain loop exits on its next check instead of
        // using a codec that is being torn down.
        stopped = true;
        releaseResources();
        running = false;
        try {
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("CastScreenService", "onStartCommand");
        // A start that arrives while a cast is running leaves that cast going.
        if (intent != null && !stopped && mediaProjection != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showForeground();
            }
            return super.onStartCommand(intent, flags, startId);
        }
        // Any previous drain loop is told to stop before this start is handled.
        stopped = true;
        // A null Intent carries no projection data, so the service stops itself.
        if (intent == null) {
            stopCastService();
            return super.onStartCommand(intent, flags, startId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showForeground();
        }
        AppLogger.debug(tag, "START_CAST_ACTION");
        // Cleared before the task is queued so the drain loop it starts does not exit at once.
        stopped = false;
        try {
            // The keys match those written by startCastService; a missing width or height reads as
            // 0.
            videoWidth = intent.getIntExtra("width_key", 0);
            videoHeight = intent.getIntExtra("height_key", 0);
            bitrateMbps = intent.getFloatExtra("bit_key", 5.0f);
            MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
            // The result code is fixed at -1, which is Activity.RESULT_OK; the "code_key" extra is
            // not read.
            mediaProjection = mMediaProjectionManager.getMediaProjection(-1, (Intent) intent.getParcelableExtra("data_key"));
            AppLogger.debug(tag, "getMediaProjection success ");
            // Pending start tasks on the "castScreen" executor are dropped before a new one is
            // queued.
            MirrorRequestManager.getInstance("castScreen").cancelAll();
        } catch (Exception e) {
            // Any failure while obtaining the projection stops the whole service.
            AppLogger.debug(tag, " mMediaProjection 获取异常");
            AppLogger.debug(tag, e.toString());
            stopCastService();
            return super.onStartCommand(intent, flags, startId);
        }
        if (mediaProjection != null) {
            if (bitrateMbps == 0) {
                bitrateMbps = 5;
            }
            // With a zero dimension the cast is abandoned but the service keeps running; this
            // return also skips the audio setup below.
            if (videoWidth == 0 || videoHeight == 0) {
                AppLogger.debug(tag, " mWidth mHeight error ");
                stopped = true;
                return super.onStartCommand(intent, flags, startId);
            }
            MirrorRequestManager.getInstance("castScreen").execute(new CastStartTask(this));
        }
        // The audio side gets the same projection, which may be null if none was obtained.
        AudioEncoderService.setMediaProjection(mediaProjection);
        // The audio encoder starts only when an audio client is connected, RECORD_AUDIO is not
        // denied and recording is enabled.
        if (MirrorAudioSocketServlet.getClients().size() > 0) {
            AppLogger.debug(tag, "音频连接>0");
            if (!PermissionUtil.isPermissionDenied(MirrorCastApplication.getContext(), Manifest.permission.RECORD_AUDIO) && AudioEncoderService.isRecordOpen()) {
                AppLogger.debug(tag, "启动音频服务");
                AudioEncoderService.startEncoderService(MirrorCastApplication.getContext());
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        AppLogger.debug(tag, "onTrimMemory level:" + level);
    }

    /**
     * 开始启动投屏
     */
    final void startCasting() {
        // 通知原始分辨率
        MirrorSocketServlet2.sendMessage("cmd-OriginalResolution-Resp:" + MirrorCastApplication.screenWidth + "_" + MirrorCastApplication.screenHeight);
        // 通知投屏分辨率
        MirrorSocketServlet2.sendMessage("cmd-Resolution-Resp:" + videoWidth + "_" + videoHeight);
        // prepareEncoder must run first because the virtual display needs its inputSurface.
        try {
            prepareEncoder();
            // The display renders at the video size but at the real screen density.
            virtualDisplay = mediaProjection.createVirtualDisplay("CastScreenService-display", videoWidth, videoHeight, MirrorCastApplication.screenDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, inputSurface, null, null);
            Log.d(tag, "MDPI:" + MirrorCastApplication.screenDpi);
            AppLogger.debug(tag, "Display:" + virtualDisplay);
            // Blocks this thread until the loop ends.
            drainEncoder();
        } catch (IOException e) {
            // An IOException here comes from creating the encoder, and clients are told that
            // encoding failed.
            MirrorSocketServlet2.notifyEncodeFail();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, so a later onStartCommand always starts from a torn-down
            // state with stopped set.
            releaseResources();
            stopped = true;
        }
    }

    public static void setCastCallback(CastCallback2 cb) {
        castCallback = cb;
    }

    /**
     * On O and later the service is started with startForegroundService, which obliges it to call
     * showForeground; onStartCommand does this.
     */
    public static void startCastService(int mResultCode, Intent mResultIntent, int mWidth, int mHeight, float bit) {
        AppLogger.debug("CastScreenService", "startCastService width:" + mWidth + "height:" + mHeight + "bit:" + bit);
        Intent startIntent = new Intent(MirrorCastApplication.getContext(), CastScreenService.class);
        startIntent.putExtra("height_key", mHeight);
        startIntent.putExtra("width_key", mWidth);
        startIntent.putExtra("bit_key", bit);
        startIntent.putExtra("code_key", mResultCode);
        startIntent.putExtra("data_key", mResultIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MirrorCastApplication.getContext().startForegroundService(startIntent);
        } else {
            MirrorCastApplication.getContext().startService(startIntent);
        }
    }

    /**
     * The audio projection is cleared first; stopService then leads to onDestroy, which stops the
     * drain loop and the projection.
     */
    public static void stopCastService() {
        AudioEncoderService.setMediaProjection((MediaProjection) null);
        AppLogger.debug("CastScreenService", "stopCastService");
        Intent startIntent = new Intent(MirrorCastApplication.getContext(), CastScreenService.class);

        MirrorCastApplication.getContext().stopService(startIntent);
    }

    /**
     * Largest payload size in bytes for one packet, not counting the 4-byte header.
     */
    private final int chunkSize = 10240;

    /**
     * Splits one encoded buffer into packets. For example, 25,000 bytes become 10240 and 10240
     * with last false, then 4520 with last true. An exception is only printed, and the caller
     * still releases the buffer.
     */
    private void sendOutputBuffer(final int index) {
        ByteBuffer outputBuffer = videoCodec.getOutputBuffer(index);
        if (outputBuffer != null) {
            try {
                int remaining = outputBuffer.remaining();
                long start = System.currentTimeMillis();
                while (remaining > 0) {
                    int currentChunkSize;
                    boolean last;
                    if (remaining > chunkSize) {
                        currentChunkSize = chunkSize;
                        last = false;
                    } else {
                        currentChunkSize = remaining;
                        last = true;
                    }
                    byte[] buffArray = new byte[currentChunkSize];
                    outputBuffer.get(buffArray, 0, buffArray.length);
                    remaining -= buffArray.length;
                    sendPacket(buffArray, last);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a 4-byte header in front of the payload: the first three bytes are 0, and the fourth is
     * 2 for the final chunk of a buffer and 0 otherwise. For example, a 4520-byte chunk becomes
     * 4524 bytes.
     */
    final void sendPacket(byte[] bytes, boolean last) {
        long start = System.currentTimeMillis();
        final byte[] buff = new byte[bytes.length + 4];
        buff[0] = 0;
        buff[1] = 0;
        buff[2] = 0;
        if (last) {
            buff[3] = 2;
        } else {
            buff[3] = 0;
        }

        System.arraycopy(bytes, 0, buff, 4, bytes.length);
        MirrorSocketServlet2.broadcastBytes(buff);
        // The time covers building and broadcasting the packet.
        long time = System.currentTimeMillis() - start;
        // Copying the callback to a local means a concurrent setCastCallback(null) cannot clear it
        // between the null check and the call.
        CastCallback2 callback = castCallback;
        if (callback != null) {
            callback.onSendTime(time);
        }
    }
}
