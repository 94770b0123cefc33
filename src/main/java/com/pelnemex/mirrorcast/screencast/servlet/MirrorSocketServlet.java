/*
 * Jetty WebSocket endpoint for mirror control sessions: doWebSocketConnect builds a SocketClient
 * from the device name and type in the Key parameter and lists it in the static clients and
 * clientIPs lists at once. In onOpen the client keeps a single session when no controller is
 * connected, sizes its connection, and announces itself through EventBus events, WebStatusManager
 * and a phone-info message. onClose resets the flags and unregisters it. Static helpers close
 * clients by IP or all at once and broadcast bytes to every open connection.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.event.DualFlagEvent;
import com.pelnemex.mirrorcast.event.StateEvent;
import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;
import com.pelnemex.mirrorcast.screencast.process.ProcessMessageSender;
import com.pelnemex.mirrorcast.util.ScreenUtil;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MirrorSocketServlet extends WebSocketServlet {
    /**
     * Copy-on-write lists, so each loop here walks a snapshot while Jetty threads add or remove
     * entries.
     */
    private static List<SocketClient> clients = new CopyOnWriteArrayList<>();
    private static List<String> clientIPs = new CopyOnWriteArrayList<>();

    /**
     * Closes an open connection, then removes the client and one occurrence of its IP even if the
     * client had already left the list.
     */
    public static void removeClient(SocketClient client) {
        AppLogger.log("MirrorSocketServlet", "removeClient");
        WebSocket.Connection conn = client.getConnection();
        if (conn != null && conn.isOpen())
            conn.close();
        clients.remove(client);
        clientIPs.remove(client.getIp());
    }

    /**
     * Closes only the first client with this IP and leaves both lists as they are.
     */
    public static void closeClientByIP(String ip) {
        for (SocketClient client : clients) {
            if (client.getIp().equals(ip)) {
                client.close();
                break;
            }
        }
    }

    /**
     * Closes every open connection, then clears both lists in one step.
     */
    public static void closeClients() {
        AppLogger.log("MirrorSocketServlet", "closeClients !");
        for (SocketClient item :
                clients) {
            WebSocket.Connection conn = item.getConnection();
            if (conn != null && conn.isOpen()) {
                Log.d("MirrorSocketServlet", "closeClients:" + conn);
                conn.close();
            }
        }
        clients.clear();
        clientIPs.clear();
    }

    public static List<SocketClient> getClients() {
        return clients;
    }


    /**
     * Null or empty text is ignored; otherwise the message is logged and sent as binary bytes in
     * the platform default charset to every open client.
     */
    public static void sendMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        Log.d("MirrorSocketServlet", "sendMessage msg:" + message);
        broadcastBytes(message.getBytes());
    }

    @Override
    public WebSocket doWebSocketConnect(HttpServletRequest httpServletRequest, String s) {
        // The Key query parameter may carry JSON such as {"deviceName":"PC","deviceType":1};
        // missing keys or invalid JSON keep the defaults "" and 3. The client is listed here,
        // before onOpen, so until then broadcasts find its connection null and skip it.
        String ip = httpServletRequest.getRemoteAddr();
        AppLogger.log("MirrorSocketServlet", "doWebSocketConnect ip:" + ip);
        String deviceName = "";
        int deviceType = 3;
        if (httpServletRequest.getParameter("Key") != null) {
            String deviceNameStr = httpServletRequest.getParameter("Key");
            if (!TextUtils.isEmpty(deviceNameStr)) {
                try {
                    JSONObject deviceNameJson = new JSONObject(deviceNameStr);
                    if (deviceNameJson.has("deviceName")) {
                        deviceName = deviceNameJson.getString("deviceName");
                    }
                    if (deviceNameJson.has("deviceType")) {
                        deviceType = deviceNameJson.getInt("deviceType");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        SocketClient session = new SocketClient(deviceName, deviceType);
        session.setIp(ip);
        clients.add(session);
        clientIPs.add(ip);

        return session;
    }

    public static void resetState() {
    }

    /**
     * 广播所有的客户端
     *
     * @param buffer
     */
    public static void broadcastBytes(byte[] buffer) {
        // Null or empty buffers send nothing; clients without an open connection are skipped, and
        // an IOException on one is logged while the loop goes on.
        if (null == buffer || buffer.length == 0)
            return;
        for (SocketClient client : clients) {
            WebSocket.Connection connection = client.getConnection();
            if (connection == null)
                continue;
            try {
                if (!connection.isOpen()) continue;
                connection.sendMessage(buffer, 0, buffer.length);
            } catch (IOException e) {
                AppLogger.error(e, "sendMessage() exception : ");
                e.printStackTrace();
            }
        }
    }

    /**
     * One mirror control session carrying the sender's device name and type; connection stays null
     * until onOpen.
     */
    public class SocketClient implements WebSocket.OnBinaryMessage, WebSocket.OnTextMessage {
        int pingCount = 0;
        int messageCount = 0;
        public String deviceName;
        public int deviceType;
        private String ip;

        final int maxRetries = 25;

        private WebSocket.Connection connection;

        public SocketClient(String name, int deviceType) {
            this.deviceName = name;
            this.deviceType = deviceType;
        }

        @Override
        public void onClose(int closeCode, String message) {
            AppLogger.log("MirrorSocketServlet", "onClose closeCode:" + closeCode + "msg:" + message);

            // State and flag events and DEVICE_DISCONNECT go out and castPaused is reset before
            // the client is unregistered; ALL_DEVICE_DISCONNECT follows only when the list is then
            // empty.
            EventBus.getDefault().post(new StateEvent(false));
            WebStatusManager.getInstance().notifyStatus("DEVICE_DISCONNECT", this);
            EventBus.getDefault().post(new DualFlagEvent(false, false));
            MirrorSettingManager.getInstance().castPaused = false;
            MirrorSocketServlet.removeClient(this);
            if (MirrorSocketServlet.getClients().size() < 1) {
                WebStatusManager.getInstance().notifyStatus("ALL_DEVICE_DISCONNECT", this);
                resetState();
            }
        }

        private void handleMessage(String data) {
            // Logs every message, empty ones included, and takes no further action.
            AppLogger.log("MirrorSocketServlet", "onMessage ：" + data);
            if (TextUtils.isEmpty(data)) return;
        }

        @Override
        public void onMessage(String data) {
            handleMessage(data);
        }

        @Override
        public void onMessage(byte[] data, int offset, int length) {
            // Binary frames are decoded with the platform default charset and handled like text.
            String dataName = new String(data, offset, length);
            handleMessage(dataName);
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
            //存在多个连接 且无用户已连接状态 判定异常 结束所有链接
            if (!MirrorSettingManager.getInstance().getControllerConnected()) {
                // doWebSocketConnect already listed this client, so a size above 1 means another
                // session exists; all are closed and this one is re-added, then the loop sleeps in
                // 50 ms steps while more than one client is listed.
                if (clients.size() > 1) {
                    closeClients();
                    clients.add(this);
                    clientIPs.add(ip);
                }
                while (clients.size() > 1) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The first DualFlagEvent flag is false while casting is paused and true otherwise;
            // the second is true in both cases.
            if (!MirrorSettingManager.getInstance().castPaused) {
                EventBus.getDefault().post(new DualFlagEvent(true, true));
            } else {
                EventBus.getDefault().post(new DualFlagEvent(false, true));
            }
            AppLogger.log("MirrorSocketServlet", "onOpen MaxIdleTime : " + connection.getMaxIdleTime());
            this.connection = connection;
            // Frame limits are 1024 * 500 = 512000 bytes; the idle limit is 30 * 60 * 1000 =
            // 1800000 ms, i.e. 30 minutes.
            this.connection.setMaxBinaryMessageSize(1024 * 500);
            this.connection.setMaxTextMessageSize(1024 * 500);
            this.connection.setMaxIdleTime(30 * 60 * 1000);
            // Below Android 5.0 (LOLLIPOP) the client is told projection is unsupported with
            // cmd-MpSupport-Resp:0 and onOpen ends, so no DEVICE_CONNECT or phone info is sent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                MirrorSocketServlet.sendMessage("cmd-MpSupport-Resp:0");
                return;
            }
            //android设备连接时 通知手机锁屏状态
            if (ScreenUtil.isScreenOff(MirrorCastApplication.getContext())) {
                Log.d("MirrorSocketServlet", "黑屏发送数据给PC!!");
                // The screen-off notice, with State 0, is handed to ProcessMessageSender with a
                // 1200 ms delay.
                try {
                    JSONObject sendMsg = new JSONObject();
                    sendMsg.put("Action", "ScreenStateNotify");
                    sendMsg.put("State", 0);
                    ProcessMessageSender.getInstance().sendDelayed(sendMsg.toString(), 1200);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The cast type is copied from the channel socket of the same IP; if none is
                // listed, get returns null and the resulting NullPointerException is caught,
                // leaving the cast type unchanged.
                if (!TextUtils.isEmpty(ip)) {
                    ChannelSocketServlet.ChannelSocket channelSocket = ChannelSocketServlet.getClients().get(ip);
                    MirrorSettingManager.getInstance().setCastType(channelSocket.getCastType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // StateEvent(true) is posted only in save-power mode, while onClose posts
            // StateEvent(false) in every case.
            if (MirrorSettingManager.getInstance().getSavePowerModel()) {
                EventBus.getDefault().post(new StateEvent(true));
            }
            WebStatusManager.getInstance().notifyStatus("DEVICE_CONNECT", this);
            sendText(buildPhoneInfo());
        }

        /**
         * Builds "cmd-Phone-Info-Resp:" followed by a JSON object with manufacturer, model and
         * brand from android.os.Build.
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
            // Closes only an open connection and then clears the field; the lists are left to
            // removeClient.
            if (null != connection && connection.isOpen()) {
                connection.close();
                connection = null;
            }
        }
    }
}
