/*
 * Handles frames on the camera WebSocket for one MirrorSocketClient and routes them to three
 * callbacks from MirrorCastManager. Frames with the three-byte prefix that isJpegPacket checks go
 * whole to the image callback. Frames with a four-byte header are reassembled into video buffers
 * for the VideoCallback. Anything else is read as a text command. onOpen arms startPending so the
 * first image after each open raises onImgStart, and onClose leaves the host alone if CastManager
 * holds a newer client for it.
 */
package com.pelnemex.amcastreceiver.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jetty.websocket.WebSocket;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.callback.VideoCallback;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.manager.CastManager;

class MirrorMessageHandler implements WebSocket.OnBinaryMessage {
    final MirrorSocketClient client;
    /**
     * Pieces received since the last final packet; appendChunk and clearChunks keep chunkLength
     * equal to their summed length.
     */
    List<byte[]> chunks;
    int chunkLength;

    MirrorMessageHandler(MirrorSocketClient client) {
        this.client = client;
        this.chunks = new ArrayList<>();
        this.chunkLength = 0;
    }

    private boolean isFinalPacket(byte[] data, int offset) {
        return data[offset] == 0 && data[offset + 1] == 0 && data[offset + 2] == 0 && data[offset + 3] == 2;
    }

    private boolean isChunkPacket(byte[] data, int offset) {
        return data[offset] == 0 && data[offset + 1] == 0 && data[offset + 2] == 0 && data[offset + 3] == 0;
    }

    private boolean isJpegPacket(byte[] data, int offset) {
        // Reads three bytes from offset, so the caller tests length >= 3 first.
        return data[offset] == -1 && data[offset + 1] == -40 && data[offset + 2] == -1;
    }

    private void appendChunk(byte[] data) {
        if (data.length > Integer.MAX_VALUE - this.chunkLength) {
            clearChunks();
        }
        this.chunks.add(data);
        this.chunkLength += data.length;
    }

    private void clearChunks() {
        this.chunks.clear();
        this.chunkLength = 0;
    }

    @Override
    public void onClose(int code, String message) {
        ApiLogger.info("MirrorSocketClient", "与服务器相连的webSocket onClose! code:" + code + " message:" + message);
        // A client that a newer one for the same host replaced leaves that host's sessions alone.
        MirrorSocketClient current = CastManager.getInstance().getSocketSessions().get(this.client.host);
        if (current != null && current != this.client) {
            return;
        }
        CastManager.getInstance().removeDevice(this.client.host);
        if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
            VideoCallback videoCallback = MirrorCastManager.getInstance().getConnectionCallback();
            String host = this.client.host;
            // onStop receives "" instead of a null or empty message.
            if (TextUtils.isEmpty(message)) {
                message = "";
            }

            videoCallback.onStop(host, code, message);
        }

    }

    @Override
    public void onMessage(byte[] data, int offset, int length) {
        System.currentTimeMillis();
        // Image frames are tested first and keep their prefix, because the copy starts at offset
        // with the full length.
        if (length >= 3 && isJpegPacket(data, offset)) {
            if (this.client.startPending) {
                if (MirrorCastManager.getInstance().getMirrorCallback() != null) {
                    // The frame gives no dimensions, so 0 and 0 are reported.
                    MirrorCastManager.getInstance().getMirrorCallback().onImgStart(this.client.host, 0, 0);
                }
                this.client.startPending = false;
            }
            byte[] imageData = new byte[length];
            System.arraycopy(data, offset, imageData, 0, length);

            if (MirrorCastManager.getInstance().getMirrorCallback() != null) {
                MirrorCastManager.getInstance().getMirrorCallback().onImgDataReceive(imageData, this.client.host);
            }
        } else if (length >= 4 && isChunkPacket(data, offset)) {
            // Strip the header; this piece waits in chunks until a final packet arrives.
            byte[] chunkData = new byte[length - 4];
            System.arraycopy(data, offset + 4, chunkData, 0, chunkData.length);
            this.appendChunk(chunkData);
        } else if (length >= 4 && isFinalPacket(data, offset)) {
            int videoDataLength = length - 4;
            // If the joined length would overflow an int, both the whole message and the buffer
            // are dropped.
            if (videoDataLength > Integer.MAX_VALUE - this.chunkLength) {
                this.clearChunks();
                return;
            }
            // Example: pieces of 200 and 300 bytes and a 100-byte final body give a 600-byte
            // buffer, with copies at 0, 200 and 500.
            byte[] videoData = new byte[this.chunkLength + videoDataLength];
            int position = 0;

            byte[] chunk;
            for (Iterator<byte[]> iterator = this.chunks.iterator(); iterator.hasNext(); position += chunk.length) {

                chunk = iterator.next();
                System.arraycopy(chunk, 0, videoData, position, chunk.length);
            }

            System.arraycopy(data, offset + 4, videoData, this.chunkLength, videoDataLength);

            this.clearChunks();
            if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
                MirrorCastManager.getInstance().getConnectionCallback().onVideoDataReceive(videoData, this.client.host);
            }
        } else {
            String text = new String(data, offset, length);
            if (text.startsWith("cmd-Resolution-Resp:")) {
                // Example: "cmd-Resolution-Resp:1280_720" yields width 1280 and height 720. A
                // value without "_", or with parts that are not digits, throws out of onMessage.
                String[] resolution = text.substring("cmd-Resolution-Resp:".length()).split("_");
                int width = Integer.valueOf(resolution[0]);
                int height = Integer.valueOf(resolution[1]);
                if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
                    MirrorCastManager.getInstance().getConnectionCallback().onStart(this.client.host, width, height);
                }

                // Once the start is reported, the session callback is told onStop.
                if (MirrorCastManager.getInstance().getSessionCallback() != null) {
                    MirrorCastManager.getInstance().getSessionCallback().onStop();
                }
            } else if (text.startsWith("cmd-GetMP-Resp:")) {
                if (MirrorCastManager.getInstance().getSessionCallback() != null) {
                    MirrorCastManager.getInstance().getSessionCallback().onFail();
                }
            } else if (text.startsWith("cmd-OriginalResolution-Resp:")) {
                text.substring("cmd-OriginalResolution-Resp:".length()).split("_");
            } else if (text.startsWith("cmd-Rotation-Resp:")) {
                text.substring("cmd-Rotation-Resp:".length());
            }
        }

    }

    @Override
    public void onOpen(WebSocket.Connection connection) {
        ApiLogger.info("MirrorSocketClient", "与服务器相连的webSocket onOpen!");
        this.client.connection = connection;
        this.client.connection.setMaxBinaryMessageSize(512000);
        this.client.connection.setMaxTextMessageSize(102400);
        // Each open re-arms the one-time onImgStart for the next image.
        this.client.startPending = true;
    }
}
