/*
 * Holds the state of one binary mirror connection to a sender: the Jetty connection, the peer IP,
 * the reported width, height and rotation, and two timers. The constructor queues
 * MirrorConnectTask on a named executor. MirrorMessageHandler2 starts the ping timer on open and
 * the heartbeat after the first PONG. MirrorHeartBeatTask or an explicit close() ends the session.
 * Once closed is set, a later send, message, socket open or heartbeat tick closes again.
 */
package com.pelnemex.amcastreceiver.client;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;

import org.eclipse.jetty.websocket.WebSocket;

import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.common.logger.AppLogger;

public class MirrorSocketClient2 {

    public WebSocket.Connection connection;

    /**
     * Static, so the last successful connect decides the value for all clients.
     */
    public static boolean h265Enabled;

    /**
     * Stays "" until MirrorConnectTask runs and sets it to the target IP.
     */
    String ip = "";

    int width;

    int height;

    int rotation;

    boolean closed;

    /**
     * heartBeatTimer checks PONG timeouts; pingTimer sends PING.
     */
    Timer heartBeatTimer, pingTimer;

    boolean pongPending = true;

    boolean firstFrame = true;

    long heartBeatElapsed = 0;

    final int timeoutMillis = 15000;

    WebSocket socket;

    long lastPongTime;

    public MirrorSocketClient2(String ip, int port, boolean useH265) {

        this.socket = new MirrorMessageHandler2(this);

        AppLogger.debug("AndroidMirrorSocketClient", "start open client ip:" + ip + "port :" + port);
        TaskExecutor.getPool("AndroidMirrorSocket" + this.ip).execute(new MirrorConnectTask(this, ip, port, useH265));
    }

    final void startHeartBeat() {
        // Unlike startPing, this replaces any running heartbeat with a fresh timer.
        stopHeartBeat();

        this.heartBeatTimer = new Timer();
        this.heartBeatTimer.schedule(new MirrorHeartBeatTask(this), 0L, 1000);
    }

    final void startPing() {
        if (this.pingTimer == null) {
            this.pingTimer = new Timer();
            // The first ping goes after 1000 ms, then one every 3000 ms, so about five pings fall
            // within the 15000 ms heartbeat window.
            this.pingTimer.schedule(new MirrorPingTask(this), 1000, 3000);
        }
    }

    final void stopHeartBeat() {
        if (this.heartBeatTimer != null) {
            this.heartBeatTimer.cancel();
            this.heartBeatTimer = null;
        }
    }

    final void stopPing() {
        if (this.pingTimer != null) {
            this.pingTimer.cancel();
            this.pingTimer = null;
        }
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getState() {
        // Returns 1 while the connection is open, 0 before onOpen and after it closes.
        return this.connection != null && this.connection.isOpen() ? 1 : 0;
    }

    public int getRotation() {
        return this.rotation;
    }

    public static String encodeUrl(String text) {
        try {
            if (text == null || text.equals("")) {
                AppLogger.debug("AndroidMirrorSocketClient", "toURLEncoded error:" + text);
                return "";
            }
            return URLEncoder.encode(new String(text.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            AppLogger.debug("AndroidMirrorSocketClient", "toURLEncoded error:" + text + e.toString());
            return "";
        }
    }

    public void sendData(byte[] data) {
        // Sending on a closed client repeats the full close() teardown.
        if (this.closed) {
            AppLogger.debug("AndroidMirrorSocketClient", "sendData 检测关闭 close");
            close();
            return;
        }

        // A null or empty payload sends nothing. An IOException below is logged and not rethrown.
        if (data == null || data.length == 0) {
            return;
        }

        try {
            if (this.connection != null && this.connection.isOpen()) {
                this.connection.sendMessage(data, 0, data.length);
            }
        } catch (IOException e) {
            AppLogger.logException(e, "sendMessage() exception : ");
            e.printStackTrace();
        }
    }

    public void close() {
        // closed is set first so timers and handler callbacks see it and stop.
        this.closed = true;

        stopPing();
        stopHeartBeat();

        if (this.connection != null && this.connection.isOpen()) {
            this.connection.close();
            AppLogger.debug("AndroidMirrorSocketClient", "socket close mConnection open");
        } else {
            AppLogger.debug("AndroidMirrorSocketClient", "socket close mConnection notOpen");
        }

        // Shuts down the executor keyed by "AndroidMirrorSocket" plus the peer IP, the same key
        // MirrorConnectTask and onClose shut down.
        TaskExecutor.getPool("AndroidMirrorSocket" + this.ip).shutdown();
    }

}
