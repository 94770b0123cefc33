/*
 * Holds the state of one audio WebSocket connection. The constructor queues an
 * AudioSocketConnector on a pool named after the host; the connector connects and hands frames to
 * AudioMessageHandler. The heartbeat runs on two timers: PingTask sends PING every 3 s, and
 * PongTimeoutTask, started after the first PONG, checks the time since the last PONG every second.
 * close stops both timers, sets closed, closes the connection, reports onStop and shuts down the
 * pool, and the handler and tasks call it when they find closed set.
 */
package com.pelnemex.amcastreceiver.client;

import java.io.IOException;
import java.util.Timer;

import org.eclipse.jetty.websocket.WebSocket;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.common.logger.AppLogger;

/**
 * 音频socket客户端
 */

public class AudioSocketClient {
    /**
     * 日志标记
     */
    private final String tag = "AndroidAudioSocketClient";
    public WebSocket.Connection connection;
    boolean closed;
    Timer pingTimer;
    long lastPongTime;
    Timer timeoutTimer;
    /**
     * The connector sets this to the host before connecting; it keys the device in CastManager and
     * names the pool that close shuts down.
     */
    String deviceKey = "";
    public boolean pongReceived = true;
    boolean opened = true;
    boolean started = false;
    WebSocket handler = new AudioMessageHandler(this);
    boolean firstHeartbeat = true;
    long elapsed = 0L;
    final int timeoutMillis = 15000;

    public AudioSocketClient(String ip, int port) {
        TaskExecutor.getPool("AudioSocket" + ip).execute(new AudioSocketConnector(this, ip, port));
    }

    /**
     * 启动心跳超时任务
     */
    final void startTimeoutCheck() {
        // The null checks mean a second start is a no-op, and the stop methods null the field, so
        // a stop followed by a start schedules a fresh timer.
        if (this.timeoutTimer == null) {
            this.timeoutTimer = new Timer();
            this.timeoutTimer.schedule(new PongTimeoutTask(this), 0L, 1000L);
        }

    }

    /**
     * 启动Ping定时发送任务
     */
    final void startPing() {
        if (this.pingTimer == null) {
            this.pingTimer = new Timer();
            // The first PING goes out 1 s after the timer starts, then one every 3 s.
            this.pingTimer.schedule(new PingTask(this), 1000L, 3000L);
        }

    }

    /**
     * 关闭心跳超时任务
     */
    final void stopTimeoutCheck() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }

    }

    /**
     * 关闭Ping定时发送任务
     */
    final void stopPing() {
        if (this.pingTimer != null) {
            this.pingTimer.cancel();
            this.pingTimer = null;
        }

    }

    /**
     * 发送数据
     */
    public void send(byte[] content) {
        try {
            // A null or empty array, a missing connection or a closed connection means nothing is
            // sent; an IOException is logged and not thrown.
            if (content != null) {
                if (content.length != 0) {
                    if (this.connection != null) {
                        if (this.connection.isOpen()) {
                            this.connection.sendMessage(content, 0, content.length);
                        }
                    }
                }
            }
        } catch (IOException e) {
            AppLogger.logException(e, "sendMessage() exception : ");
            e.printStackTrace();
        }

    }

    public void close() {
        AppLogger.debug(this.tag, " socket close");
        this.stopPing();
        this.stopTimeoutCheck();
        this.closed = true;
        if (this.connection != null) {
            if (this.connection.isOpen()) {
                this.connection.close();
            }
        }

        if (MirrorCastManager.getInstance().getDeviceCallback() != null) {
            MirrorCastManager.getInstance().getDeviceCallback().onStop(this.deviceKey);
        }

        // This is the same pool name the constructor used, because the connector set deviceKey to
        // that host.
        TaskExecutor.getPool("AudioSocket" + this.deviceKey).shutdown();
    }

}
