/*
 * A MediaCodec.Callback tied to one CastScreenService, for the encoder's asynchronous mode; the
 * service creates one as its codecCallback field. For each output buffer it copies the encoded
 * bytes, hands them to a FrameSendTask on the "sendMirrorData" executor and releases the buffer,
 * so sending happens off the callback thread. The input, error and format callbacks only log.
 */
package com.pelnemex.mirrorcast.service;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;

import java.nio.ByteBuffer;

class CodecCallback extends MediaCodec.Callback {
    final CastScreenService castService;

    CodecCallback(CastScreenService castService) {
        this.castService = castService;
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        Log.d("CastScreenService","onInputBufferAvailable index:"+index);
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        // Time since the previous callback, or since the drain loop last stamped lastFrameTime.
        long scastTime = System.currentTimeMillis() - castService.lastFrameTime;
        Log.d("CastScreenService","onOutputBufferAvailable cast time :"+scastTime+"ms       index :"+index );
        castService.lastFrameTime = System.currentTimeMillis();
        ByteBuffer outputBuffer = castService.videoCodec.getOutputBuffer(index);
        // The copy is needed because the buffer goes back to the codec below, before the send task
        // runs.
        byte[] buffArray = new byte[outputBuffer.remaining()];
        outputBuffer.get(buffArray, 0, buffArray.length);
        MirrorRequestManager.getInstance("sendMirrorData").execute(new FrameSendTask(this, buffArray));
        if (castService.videoCodec != null) {
            castService.videoCodec.releaseOutputBuffer(index, false);
        } else {
            AppLogger.debug("CastScreenService", "mVideoCodec == null");
        }
        // lastFrameTime was reset above, so this measures only this callback's own copy, queue and
        // release work.
        long endTime = System.currentTimeMillis() - castService.lastFrameTime;
        Log.d("CastScreenService","onOutputBufferAvailable all cast time:"+endTime);
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        Log.d("CastScreenService","onError e:"+e);
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        Log.d("CastScreenService","onOutputFormatChanged format:"+format);
    }
}
