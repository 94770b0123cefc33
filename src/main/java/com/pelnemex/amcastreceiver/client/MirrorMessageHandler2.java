/*
 * Decodes binary messages on the mirror WebSocket and routes them to MirrorCastManager callbacks.
 * Each message is classified by its first bytes. Image frames are copied out whole. Data frames,
 * whose four-byte prefix ends in 0, are buffered. A header frame, whose prefix ends in 2,
 * completes a video frame by joining the buffered pieces with its own payload. Anything else is
 * read as a text command: resolution, original-resolution or rotation replies, or the PONG answer
 * to MirrorPingTask. onOpen and onClose start and stop the client's timers, and onClose also shuts
 * down the per-IP executor.
 */
package com.pelnemex.amcastreceiver.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.websocket.WebSocket;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.common.logger.AppLogger;

class MirrorMessageHandler2 implements WebSocket.OnBinaryMessage {

    /**
     * Payloads of the data frames received since the last header frame, in arrival order.
     * pendingLength holds their summed size.
     */
    List<byte[]> pendingChunks;

    int pendingLength;

    final MirrorSocketClient2 client;

    MirrorMessageHandler2(MirrorSocketClient2 mirrorSocketClient) {
        this.pendingChunks = new ArrayList();
        this.pendingLength = 0;
        this.client = mirrorSocketClient;
    }

    @Override
    public void onOpen(WebSocket.Connection connection) {
        if (this.client.closed) {
            this.client.close();
            return;
        }
        // pongPending makes the first PONG start the heartbeat, so the timeout counts from a real
        // PONG time.
        this.client.pongPending = true;
        ApiLogger.info("AndroidMirrorSocketClient", "与服务器相连的webSocket onOpen!");

        this.client.connection = connection;
        this.client.connection.setMaxBinaryMessageSize(512000);
        this.client.connection.setMaxTextMessageSize(10240000 / 100);
        // firstFrame is reset on every open. The first image of a connection raises onImgStart,
        // and the first video frame sends cmd_CastSuccess_Req.
        this.client.firstFrame = true;
        // Pings start right away; the heartbeat waits for the first reply.
        this.client.startPing();
    }

    @Override
    public void onMessage(byte[] data, int offset, int length) {
        int size;

        //检测到关闭后进来的数据第一时间关闭连接
        if (this.client.closed) {
            AppLogger.debug("AndroidMirrorSocketClient", " onMessage 检测已经关闭 close");
            this.client.close();
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Order matters: the image check comes first, then data, then header, then text. The
            // image check looks at three bytes, the others at four.
            if (isJpegFrame(data, offset)) {
                if (this.client.firstFrame) {
                    if (MirrorCastManager.getInstance().getMirrorCallback() != null) {
                        MirrorCastManager.getInstance().getMirrorCallback().onImgStart(this.client.ip, 0, 0);
                    }
                    this.client.firstFrame = false;
                }
                // The copy holds exactly length bytes, since the message occupies only
                // offset..offset+length of data.
                byte[] image = new byte[length];
                System.arraycopy(data, offset, image, 0, length);
                if (MirrorCastManager.getInstance().getMirrorCallback() != null) {
                    MirrorCastManager.getInstance().getMirrorCallback().onImgDataReceive(image, this.client.ip);
                }

            } else if (isDataFrame(data, offset)) {
                // The four prefix bytes are dropped. For example, a 1004-byte data frame adds a
                // 1000-byte chunk.
                size = length - 4;
                byte[] chunk = new byte[size];
                System.arraycopy(data, offset + 4, chunk, 0, chunk.length);
                appendChunk(chunk);

            } else {
                if (isHeaderFrame(data, offset)) {
                    // Frame size is all pending bytes plus this payload. For example, chunks of
                    // 1000 and 500 and a 204-byte header frame give 1500 + 200 = 1700 bytes, with
                    // the header payload placed last at index 1500.
                    size = this.pendingLength + (length - 4);
                    byte[] frame = new byte[size];
                    int position = 0;
                    for (byte[] pendingChunk : this.pendingChunks) {
                        System.arraycopy(pendingChunk, 0, frame, position, pendingChunk.length);
                        position += pendingChunk.length;
                    }
                    System.arraycopy(data, offset + 4, frame, this.pendingLength, length - 4);
                    // Clearing after the copy starts the next frame empty. A header frame with
                    // nothing pending yields just its own payload.
                    clearChunks();

                    // The success command goes back to the sender only after the first complete
                    // video frame of the connection.
                    if (this.client.firstFrame) {
                        try {
                            this.client.sendData("cmd_CastSuccess_Req:".getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.client.firstFrame = false;
                    }
                    if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
                        MirrorCastManager.getInstance().getConnectionCallback().onVideoDataReceive(frame, this.client.ip);
                    }

                } else {
                    String str = new String(data, offset, length);
                    if (str.startsWith("cmd-Resolution-Resp:")) {
                        //手机返回分辨率，开始投屏

                        String[] resolution = str.substring(20).split("_");//去掉前面的cmd-Resolution-Resp:
                        int width = Integer.valueOf(resolution[0]).intValue();
                        int height = Integer.valueOf(resolution[1]).intValue();
                        if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
                            MirrorCastManager.getInstance().getConnectionCallback().onStart(this.client.ip, width, height);
                        }
                        if (MirrorCastManager.getInstance().getSessionCallback() != null) {
                            MirrorCastManager.getInstance().getSessionCallback().onStop();
                        }

                    } else if (str.startsWith("cmd-GetMP-Resp:")) {
                        if (MirrorCastManager.getInstance().getSessionCallback() != null) {
                            MirrorCastManager.getInstance().getSessionCallback().onFail();
                        }

                    } else if (str.startsWith("cmd-OriginalResolution-Resp:")) {
                        // Same format with a 28-character prefix. The values are stored for
                        // getWidth and getHeight rather than reported through a callback.
                        String[] originalResolution = str.substring(28).split("_");
                        this.client.width = Integer.valueOf(originalResolution[0]).intValue();
                        this.client.height = Integer.valueOf(originalResolution[1]).intValue();

                    } else if (str.startsWith("cmd-Rotation-Resp:")) {
                        // The prefix is 18 characters, so "cmd-Rotation-Resp:90" stores 90.
                        this.client.rotation = Integer.valueOf(str.substring(18)).intValue();

                    } else if (str.startsWith("PONG")) {
                        // lastPongTime feeds MirrorHeartBeatTask's 15000 ms timeout. Only
                        // startsWith is checked, so any text beginning with "PONG" counts.
                        this.client.lastPongTime = System.currentTimeMillis();
                        if (this.client.pongPending) {
                            AppLogger.debug("AndroidMirrorSocketClient", "receive PONG heartBeatFirst");
                            this.client.pongPending = false;
                            this.client.startHeartBeat();
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("AndroidMirrorSocketClient", "onMessage: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Keeps pendingLength equal to the summed chunk sizes, which the header-frame copy relies on
     * for the frame size and the final offset.
     */
    private void appendChunk(byte[] chunk) {
        this.pendingChunks.add(chunk);
        this.pendingLength += chunk.length;
    }

    private void clearChunks() {
        this.pendingChunks.clear();
        this.pendingLength = 0;
    }

    /**
     * A prefix of 0, 0, 0, 2 marks the last piece of a video frame.
     */
    private boolean isHeaderFrame(byte[] bytes, int index) {
        return bytes[index] == (byte) 0 && bytes[index + 1] == (byte) 0 && bytes[index + 2] == (byte) 0 && bytes[index + 3] == (byte) 2;
    }

    private boolean isDataFrame(byte[] bytes, int index) {
        return bytes[index] == (byte) 0 && bytes[index + 1] == (byte) 0 && bytes[index + 2] == (byte) 0 && bytes[index + 3] == (byte) 0;
    }

    private boolean isJpegFrame(byte[] bytes, int index) {
        return bytes[index] == (byte) -1 && bytes[index + 1] == (byte) -40 && bytes[index + 2] == (byte) -1;
    }

    @Override
    public void onClose(int code, String message) {
        ApiLogger.info("AndroidMirrorSocketClient", "与服务器相连的webSocket onClose! code:" + code + " message:" + message);

        // Removes the IP from CastManager and stops both timers. The callback gets the close code,
        // with a null or empty message passed as "".
        CastManager.getInstance().removeDevice(this.client.ip);
        this.client.stopPing();
        this.client.stopHeartBeat();
        if (MirrorCastManager.getInstance().getConnectionCallback() != null) {
            MirrorCastManager.getInstance().getConnectionCallback().onStop(this.client.ip, code, TextUtils.isEmpty(message) ? "" : message);
        }
        TaskExecutor.getPool("AndroidMirrorSocket" + this.client.ip).shutdown();
    }
}
