package com.pelnemex.mirrorcast.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.IBinder;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorAudioSocketServlet;

/**
 * The sound cast: records what the TV plays (playback capture through the screen's MediaProjection, API 29+),
 * encodes it to AAC (44.1 kHz stereo) and sends each AAC frame to the /mirrorVoice.do clients.
 */
public class AudioEncoderService extends Service {
    public static volatile MediaProjection mediaProjection;
    public static volatile boolean recordStopped = true;
    static boolean recordOpen = true;
    private volatile boolean running;

    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isRecordOpen() {
        return recordOpen;
    }

    public static void setMediaProjection(MediaProjection projection) {
        mediaProjection = projection;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AudioEncoderService.class));
    }

    public static void startEncoderService(Context context) {
        start(context);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, AudioEncoderService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running && isAvailable() && mediaProjection != null) {
            running = true;
            recordStopped = false;
            new Thread(this::record, "AudioEncoder").start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    private void record() {
        AudioRecord record = null;
        MediaCodec codec = null;
        try {
            AudioPlaybackCaptureConfiguration config = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                    .addMatchingUsage(AudioAttributes.USAGE_MEDIA).addMatchingUsage(AudioAttributes.USAGE_GAME)
                    .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN).build();
            record = new AudioRecord.Builder().setAudioPlaybackCaptureConfig(config).setAudioFormat(new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_IN_STEREO).build()).build();
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            record.startRecording();
            byte[] pcm = new byte[4096];
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (running) {
                int read = record.read(pcm, 0, pcm.length);
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    codec.getInputBuffer(in).put(pcm, 0, Math.max(read, 0));
                    codec.queueInputBuffer(in, 0, Math.max(read, 0), System.nanoTime() / 1000, 0);
                }
                for (int out = codec.dequeueOutputBuffer(info, 0); out >= 0; out = codec.dequeueOutputBuffer(info, 0)) {
                    byte[] frame = new byte[info.size];
                    codec.getOutputBuffer(out).get(frame);
                    codec.releaseOutputBuffer(out, false);
                    MirrorAudioSocketServlet.broadcastBytes(frame);
                }
            }
        } catch (Exception e) {
            AppLogger.error(e, "AudioEncoderService record failed");
        } finally {
            if (record != null) {
                record.release();
            }
            if (codec != null) {
                codec.release();
            }
            running = false;
            recordStopped = true;
        }
    }
}
