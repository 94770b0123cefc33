/*
 * Jetty WebSocket endpoint for the audio stream: doWebSocketConnect creates an AudioClient, which
 * joins the shared static clients and clientIPs lists in onOpen and leaves them through
 * removeClient in onClose. While no controller is connected only one audio client is kept, and a
 * new connection from a known IP replaces the old one. Once open, a client starts
 * AudioEncoderService when a mirror client exists and recording is permitted, and the service is
 * stopped when the last audio client closes. The first PING starts a per-client timer that
 * AudioHeartbeatTask uses to time the client out.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.PermissionUtil;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.service.AudioEncoderService;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;
import org.json.JSONException;
import org.json.JSONObject;

public class MirrorAudioSocketServlet extends WebSocketServlet {
    /**
     * Copy-on-write lists, so each loop here walks a snapshot and is not disturbed when Jetty
     * threads or timers add or remove entries; a client's IP enters clientIPs in the same onOpen
     * that adds the client.
     */
    private static List<AudioClient> clients = new CopyOnWriteArrayList<>();
    private static List<String> clientIPs = new CopyOnWriteArrayList<>();
    public static boolean enabled = true;
    /**
     * Closes only the first client with this IP and leaves both lists untouched; removal is left
     * to removeClient.
     */
    public static void closeClientByIP(String ip) {
        for (AudioClient client : clients) {
            if (client.getIp().equals(ip)) {
                client.close();
                break;
            }
        }

    }
    /**
     * Each close is wrapped in its own try so one failing connection does not stop the loop; both
     * lists are then cleared in one step.
     */
    public static void closeClients() {
        AppLogger.log("MirrorAudioSocket", "closeClients !");
        for (AudioClient item :
                clients) {
            try {
                WebSocket.Connection conn = item.getConnection();
                if (conn != null && conn.isOpen()) {
                    Log.d("MirrorAudioSocket", "closeClients:" + conn);
                    conn.close();
                }
            }
            catch (Exception e)
            {
                AppLogger.log("MirrorAudioSocket", " close " + e.toString());
            }
        }
        clients.clear();
        clientIPs.clear();
    }

    /**
     * Stops the audio encoder service; onClose calls this once no audio client remains.
     */
    public static void onRemoteClose() {
        AppLogger.log("MirrorAudioSocket", "remoteCloseCallback");
        AudioEncoderService.stop(MirrorCastApplication.getContext());
    }

    private void startAudioService() {
        AudioEncoderService.start(MirrorCastApplication.getContext());
    }

    /**
     * Returns the live shared list, not a copy; MirrorSocketHeartbeatTask iterates it directly.
     */
    public static List<AudioClient> getClients() {
        return clients;
    }


    /**
     * Null or empty text is ignored; otherwise the bytes in the platform default charset go as a
     * binary frame to every open audio client, not to one.
     */
    public static void sendMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        broadcastBytes(message.getBytes());
    }

    @Override
    public WebSocket doWebSocketConnect(HttpServletRequest httpServletRequest, String s) {
        String ip = httpServletRequest.getRemoteAddr();

        if (clientIPs.contains(ip)) {
            AppLogger.log("MirrorAudioSocket", "mIPList contains ip:" + ip + " closeClientByIP");
            AudioClient current = null;
            for (AudioClient item : clients) {
                if (item.getIp().equals(ip)) {
                   current = item;
                }
            }
            clientIPs.remove(ip);
            clients.remove(current);
            if (current != null) {
                current.close();
            }
        }
        AppLogger.log("MirrorAudioSocket", "doWebSocketConnect ip:" + ip);

        AudioClient session = new AudioClient();
        session.setIp(ip);
        return session;
    }

    public static List<String> getClientIPs() {
        return clientIPs;
    }

    /**
     * Close errors are logged either way. The IP entry is removed only if the client was still listed.
     */
    public static void removeClient(AudioClient client)
    {
        AppLogger.log("MirrorAudioSocket", "removeClient");
        try {
            WebSocket.Connection conn = client.getConnection();
            if (conn != null && conn.isOpen())
                conn.close();
        } catch (Exception e) {
            AppLogger.log("MirrorAudioSocket", " close ip" + e.toString());
        }
        if (clients.remove(client)) {
            clientIPs.remove(client.getIp());
        }
    }

    /**
     * 广播所有的客户端
     * @param buffer
     */
    public static void broadcastBytes(byte[] buffer)
    {
        // Null or empty buffers send nothing. Clients whose connection is still null (before
        // onOpen) or closed are skipped, and an IOException on one client is logged while the loop
        // goes on.
        if (null == buffer || buffer.length == 0)
            return;
        for (AudioClient session : clients)
        {
            WebSocket.Connection connection = session.getConnection();
            if (connection == null)
                continue;
            try {
                if (!connection.isOpen()) continue;
                connection.sendMessage(buffer, 0, buffer.length);
            }catch (IOException e){
                Log.e("IOException","sendMessage() exception : ");
                e.printStackTrace();
            }
        }
    }

    /**
     * One audio WebSocket session; alive and lastPingTime are written by message handling and read
     * by AudioHeartbeatTask on its timer thread, and connection stays null until onOpen.
     */
    public class AudioClient implements WebSocket.OnBinaryMessage, WebSocket.OnTextMessage {
        private WebSocket.Connection connection;
        Timer heartbeatTimer;
        int pingCount = 0;
        public boolean alive = true;
        String ip;
        private boolean firstPing = true;
        /**
         * Heartbeat timeout of 15000 ms, compared by AudioHeartbeatTask against elapsed.
         */
        final int timeoutMs = 1000 * 15;
        long lastPingTime;
        /**
         * Latest gap since lastPingTime, rewritten by AudioHeartbeatTask on each run.
         */
        long elapsed = 0;

        @Override
        public void onClose(int closeCode, String message) {
            AppLogger.log("MirrorAudioSocket", "onClose closeCode:" + closeCode + "msg:" + message);
            // The timer is cancelled before unregistering, so no heartbeat check runs on a removed
            // client.
            stopHeartbeat();
            removeClient(this);
            // Only when this was the last audio client is the encoder service stopped.
            if (MirrorAudioSocketServlet.getClients().size() < 1) {
                onRemoteClose();
            }
        }

        private void handleMessage(String strData)
        {
            if (TextUtils.isEmpty(strData))
                return;
            // Only messages starting with PING matter; anything else is ignored, and the PONG
            // reply is broadcast to all audio clients.
            if (strData.startsWith("PING")) {
                alive = true;
                MirrorAudioSocketServlet.sendMessage("PONG");
                // lastPingTime is set before the first startHeartbeat because the timer fires at
                // once with delay 0; measured from the field's initial 0, the gap would exceed
                // 15000 ms and time the client out immediately.
                lastPingTime = System.currentTimeMillis();
                if (firstPing) {
                    firstPing = false;
                    startHeartbeat();
                }
            }
        }

        @Override
        public void onMessage(byte[] data, int offset, int length) {
            // Binary frames are decoded with the platform default charset and handled like text.
            String strData = new String(data, offset, length);
            handleMessage(strData);
        }

        @Override
        public void onMessage(String data) {
            handleMessage(data);
        }

        /**
         * Sends to this client only; nothing happens before onOpen or after close, and an
         * IOException is logged.
         */
        public void sendText(String text) {
            WebSocket.Connection conn = this.getConnection();
            if (conn != null) {
                try {
                    if (!conn.isOpen()) return;
                    conn.sendMessage(text);
                } catch (IOException e) {
                    AppLogger.error(e, "sendMessage() exception : ");
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onOpen(WebSocket.Connection connection) {
            // The client registers itself first, so the size checks below count it.
            clients.add(this);
            clientIPs.add(ip);
            boolean replaced = false;
            if (!MirrorSettingManager.getInstance().getControllerConnected()) {
                // With more than one client listed, all are closed and the lists cleared, then
                // this client is re-added and replaced records that an earlier session was
                // displaced; the loop below blocks in 50 ms steps while more than one client is
                // listed.
                if (clients.size() > 1) {
                    closeClients();
                    clients.add(this);
                    clientIPs.add(ip);
                    replaced = true;
                }
                while (clients.size() > 1) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            AppLogger.log("MirrorAudioSocket", "onOpen MaxIdleTime : " + connection.getMaxIdleTime());
            this.connection = connection;
            // Frame limits of 1024 * 500 = 512000 bytes for both binary and text.
            this.connection.setMaxBinaryMessageSize(1024 * 500);
            this.connection.setMaxTextMessageSize(1024 * 500);
            // 60 * 60 * 1000 * 10 = 36000000 ms, a ten-hour idle limit that fits in an int.
            this.connection.setMaxIdleTime(60 * 60 * 1000 * 10);
            AppLogger.log("MirrorAudioSocket", "mirror audio socket连接完成！");
            // Phone info goes out before the audio setup below, which can block this thread for a
            // long time.
            sendText(buildPhoneInfo());
            // Audio is set up only when a mirror client is connected and RECORD_AUDIO is not
            // denied.
            if (MirrorSocketServlet2.getClients().size() > 0 && !PermissionUtil.isPermissionDenied(MirrorCastApplication.getContext(), Manifest.permission.RECORD_AUDIO)) {
                if (AudioEncoderService.isAvailable()) {
                    // Unless this is the only audio client and replaced none, the running service
                    // is stopped first, and this thread waits in 100 ms steps until recordStopped
                    // is set.
                    if (clients.size() != 1 || replaced) {
                        AppLogger.log("MirrorAudioSocket", "启动音频服务！");
                        AudioEncoderService.stop(MirrorCastApplication.getContext());
                        while (!AudioEncoderService.recordStopped) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Polls every 100 ms until mediaProjection is set, or until no mirror client is
                    // left (a refused consent closes it); the service runs only with a projection.
                    while (AudioEncoderService.mediaProjection == null && MirrorSocketServlet2.getClients().size() > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    startAudioService();
                    AppLogger.log("MirrorAudioSocket", "启动音频服务完成！");
                }
            }


        }

        /**
         * Builds "cmd-Phone-Info-Resp:" followed by a JSON object with manufacturer, model and
         * brand from android.os.Build; on a JSONException the object keeps whatever fields were
         * already added.
         */
        private String buildPhoneInfo() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String brand = Build.BRAND;
            JSONObject phoneInfo = new JSONObject();
            try {
                phoneInfo.put("manufacturer", manufacturer);
                phoneInfo.put("model", model);
                phoneInfo.put("brand", brand);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String msgSend = "cmd-Phone-Info-Resp:" + phoneInfo.toString();
            return msgSend;
        }

        private void startHeartbeat() {
            // Cancelling any running timer first means the null check always passes, so each
            // client has at most one timer; its task runs at once and then every 1000 ms.
            stopHeartbeat();
            if (null == heartbeatTimer) {
                heartbeatTimer = new Timer();
                heartbeatTimer.schedule(new AudioHeartbeatTask(this), 0, 1000);
            }
        }

        private void stopHeartbeat() {
            // A cancelled Timer cannot schedule again, so the field is nulled to let
            // startHeartbeat create a fresh one.
            if (null != heartbeatTimer) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
        }

        public WebSocket.Connection getConnection() {
            return connection;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIp() {
            return ip;
        }

        public void close() {
            // Stops the heartbeat and closes the connection but leaves the lists to removeClient;
            // connection is cleared only when it was open, and errors are logged, not thrown.
            stopHeartbeat();
            try {
                if (null != connection && connection.isOpen()) {
                    connection.close();
                    connection = null;
                }
            } catch (Exception e) {
                AppLogger.log("MirrorAudioSocket", " close ip" + ip + e.toString());
            }

        }

    }
}
