/*
 * Decoder callback that MirrorReceiverCallback.onStart attaches to one Amcast stream, remembering
 * the size the stream started with. When the decoder reports an unsupported size, pixNotSupport
 * quits that stream's video and may ask the sender for a smaller resolution; resetFormat does
 * nothing.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import com.pelnemex.amcast.advanced.receiver.MirrorDisplayManager;
import com.pelnemex.amcastreceiver.client.MirrorSocketClient2;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.decoder.callback.AirplayDecoderCallback;

import java.util.Objects;

class ResolutionCallback implements AirplayDecoderCallback {
    final int width;
    final int height;
    final MirrorReceiverCallback owner;
    final String streamId;

    ResolutionCallback(MirrorReceiverCallback callback, String streamId, int width, int height) {
        this.owner = callback;
        this.streamId = streamId;
        this.width = width;
        this.height = height;
    }

    /**
     * 解码器不支持当前分辨率时，停止视频并请求发送端降低分辨率
     */
    @Override
    public void pixNotSupport() {
        try {
            Objects.requireNonNull(MirrorDisplayManager.getInstance().getMirrorLayouts().get(streamId)).videoQuit();
            // If either side equals 1080, 720 is requested; otherwise, if either side equals 720,
            // 544 is requested; any other size only quits. Example: 1920x1080 sends
            // cmd-Resolution-Req:720, 1280x720 sends cmd-Resolution-Req:544, and 800x600 sends
            // nothing.
            if (this.width != 1080 && this.height != 1080) {
                if (this.width == 720 || this.height == 720) {
                    CastManager.getInstance().getMirrorSessions().get(streamId).connection.sendMessage("cmd-Resolution-Req:544");
                }
            } else {
                CastManager.getInstance().getMirrorSessions().get(streamId).connection.sendMessage("cmd-Resolution-Req:720");
            }
        } catch (Exception e) {
            // A missing layout or session surfaces as an exception here and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void resetFormat(int newWidth, int newHeight) {
    }
}
