/*
 * Handles incoming frames on the audio WebSocket for one AudioSocketClient and turns them into
 * events on MirrorCastManager's device callback. Binary frames carry a four-byte header: all zeros
 * marks a partial piece that is buffered in chunks, and 0,0,0,2 marks the last piece, which is
 * joined with the buffer and delivered as one audio buffer. Any other frame is read as a text
 * command, and PONG replies drive the client's heartbeat state. onOpen starts pinging, and onClose
 * unregisters the device, stops both timers and reports the stop.
 */
package com.pelnemex.amcastreceiver.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jetty.websocket.WebSocket;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.common.logger.AppLogger;

class AudioMessageHandler implements WebSocket.OnBinaryMessage {
    final AudioSocketClient client;
    /**
     * Pieces received since the last final packet, in arrival order; appendChunk and clearChunks
     * keep chunkLength equal to the sum of their lengths.
     */
    List<byte[]> chunks;
    int chunkLength;

    AudioMessageHandler(AudioSocketClient client) {
        this.client = client;
        this.chunks = new ArrayList<>();
        this.chunkLength = 0;
    }

    /**
     * Both header checks read four bytes from offset, so callers test length >= 4 first.
     */
    private boolean isFinalPacket(byte[] data, int offset) {
        return data[offset] == 0 && data[offset + 1] == 0 && data[offset + 2] == 0 && data[offset + 3] == 2;
    }

    private boolean isChunkPacket(byte[] data, int offset) {
        return data[offset] == 0 && data[offset + 1] == 0 && data[offset + 2] == 0 && data[offset + 3] == 0;
    }

    private void appendChunk(byte[] data) {
        // If adding this piece would push the running total past Integer.MAX_VALUE, the buffered
        // pieces are dropped and the buffer restarts with this piece alone.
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
        ApiLogger.info("AndroidAudioSocketClient", "与服务器相连的webSocket onClose! code:" + code + " message:" + message);
        // This cleanup runs on every close, whatever the code, so the device entry and both timers
        // do not outlive the connection.
        CastManager.getInstance().removeDevice(this.client.deviceKey);
        this.client.stopPing();
        this.client.stopTimeoutCheck();
        this.client.started = false;
        if (MirrorCastManager.getInstance().getDeviceCallback() != null) {
            MirrorCastManager.getInstance().getDeviceCallback().onStop(this.client.deviceKey);
        }

    }

    @Override
    public void onMessage(byte[] data, int offset, int length) {
        if (this.client.closed) {
            this.client.close();
        } else {
            System.currentTimeMillis();

            byte[] audioData;
            // Strip the four-byte header and keep the rest until the final packet arrives.
            if (length >= 4 && isChunkPacket(data, offset)) {
                audioData = new byte[length - 4];
                System.arraycopy(data, offset + 4, audioData, 0, audioData.length);
                appendChunk(audioData);
            } else if (length >= 4 && isFinalPacket(data, offset)) {
                int lastLength = length - 4;
                // A final piece that would overflow the joined length drops both the whole message
                // and the buffer.
                if (lastLength > Integer.MAX_VALUE - this.chunkLength) {
                    clearChunks();
                    return;
                }
                // Example: buffered pieces of 100 and 50 bytes plus a 30-byte final body give a
                // 180-byte array, with the pieces copied at 0 and 100 and the final body at 150.
                audioData = new byte[this.chunkLength + lastLength];
                int position = 0;

                byte[] chunk;
                for (Iterator<byte[]> iterator = this.chunks.iterator(); iterator.hasNext(); position += chunk.length) {
                    chunk = iterator.next();
                    System.arraycopy(chunk, 0, audioData, position, chunk.length);
                }
                System.arraycopy(data, offset + 4, audioData, this.chunkLength, lastLength);
                clearChunks();

                // onStart fires only before the first assembled buffer; started is reset in
                // onClose, so the next connection reports it again.
                if (!this.client.started) {
                    this.client.started = true;
                    if (MirrorCastManager.getInstance().getDeviceCallback() != null) {
                        MirrorCastManager.getInstance().getDeviceCallback().onStart(this.client.deviceKey);
                    }
                }

                if (MirrorCastManager.getInstance().getDeviceCallback() != null) {
                    MirrorCastManager.getInstance().getDeviceCallback().onAudioDataReceive(audioData, this.client.deviceKey);
                }
            } else {
                // The text is decoded with the platform default charset; text that matches neither
                // prefix is ignored.
                String text = new String(data, offset, length);
                if (text.startsWith("cmd-AudioReset-Resp:")) {
                    if (MirrorCastManager.getInstance().getDeviceCallback() != null) {
                        MirrorCastManager.getInstance().getDeviceCallback().onStart(this.client.deviceKey);
                    }
                } else if (text.startsWith("PONG")) {
                    this.client.lastPongTime = System.currentTimeMillis();
                    this.client.pongReceived = true;
                    // The timeout check starts only on the first PONG, because lastPongTime is 0
                    // until then and PongTimeoutTask would otherwise see a huge elapsed time on
                    // its first run.
                    if (this.client.firstHeartbeat) {
                        AppLogger.debug("AndroidAudioSocketClient", "receive PONG heartBeatFirst");
                        this.client.firstHeartbeat = false;
                        this.client.startTimeoutCheck();
                    }
                }
            }

        }
    }

    @Override
    public void onOpen(WebSocket.Connection connection) {
        if (this.client.closed) {
            this.client.close();
        }
        ApiLogger.info("AndroidAudioSocketClient", "与服务器相连的webSocket onOpen!");
        this.client.connection = connection;
        // These are the same size limits the connector sets on the client before opening.
        this.client.connection.setMaxBinaryMessageSize(512000);
        this.client.connection.setMaxTextMessageSize(102400);
        this.client.opened = true;
        if (MirrorCastManager.getInstance().getDeviceCallback() != null) {
            MirrorCastManager.getInstance().getDeviceCallback().onOpen(this.client.deviceKey, "");
        }
        this.client.startPing();
    }
}
