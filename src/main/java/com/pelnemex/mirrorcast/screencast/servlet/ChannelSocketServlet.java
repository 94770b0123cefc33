/*
 * Runs a Jetty WebSocket endpoint whose client connections are keyed by remote IP and kept in two
 * static concurrent maps, and builds the JSON control messages sent to those clients.
 * doWebSocketConnect parses the optional Key request parameter, evicts any socket already
 * registered for the same IP, and returns an unregistered ChannelSocket. That socket's onOpen puts
 * it into clients and clientsData, reports DEVICE_UP, starts the ping timer and helper threads,
 * then branches on linkType into an authorization event, a PC connect task or an automatic
 * StartCast. Text and binary frames go to MessageProcessor, and a "1" text frame also counts as a
 * heartbeat. onClose, removeClient and closeClients take sockets out and report DEVICE_DOWN, while
 * the static builders return JSON strings carrying an Action, the local IP, the web service port,
 * the version code and usually the device name.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.event.AuthorizationEvent;
import com.pelnemex.mirrorcast.screencast.bean.ClientData;
import com.pelnemex.mirrorcast.screencast.jetty.MirrorWebService;
import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;
import com.pelnemex.mirrorcast.screencast.process.MessageProcessor;
import com.pelnemex.mirrorcast.util.NetworkUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket的实现类
 *
 */
public class ChannelSocketServlet extends WebSocketServlet {
    //用于存放连接上来的ChannelSocket对象，提供给外部调用。
    private static Map<String, ChannelSocket> clients = new ConcurrentHashMap<>();//所有的连接
    /**
     * Filled in onOpen only when no entry exists yet for the IP. Entries are removed by
     * removeClient and doWebSocketConnect, and closeClients leaves this map untouched.
     */
    private static Map<String, ClientData> clientsData = new ConcurrentHashMap<>();//所有的连接数据
    /**
     * 关闭指定ip的连接
     *
     * @param ip
     */
    public static void closeClientByIP(String ip) {
        // Walks the entries and stops at the first whose key equals ip, which gives the same
        // result as clients.get(ip). It only closes the socket, and the map entries are left for
        // the onClose callback to remove through removeClient.
        for (Map.Entry<String, ChannelSocket> entry : clients.entrySet()) {
            if (entry.getKey().equals(ip)) {
                entry.getValue().close();
                break;
            }
        }

    }

    public static void closeClients() {
        //主动断开所有连接
        Collection<ChannelSocket> sockets = clients.values();
        if (sockets != null) {
            // A single try wraps the whole loop, so an exception on one socket skips the sockets
            // after it. clients.clear() below still runs in that case.
            try {
                for (ChannelSocket socket : sockets) {
                    WebSocket.Connection connection = socket.getConnection();
                    if (connection != null && connection.isOpen()) {
                        connection.close();
                    }
                    // DEVICE_DOWN is reported for every socket visited, whether or not its
                    // connection was still open.
                    WebStatusManager.getInstance().notifyDeviceStatus("DEVICE_DOWN", socket);
                }
            } catch (Exception e) {
                AppLogger.debug("ChannelSocketServlet", " close ip" + e.toString());
            }
        }
        // After this clear, each socket's later onClose reaches removeClient and finds no matching
        // entry, so DEVICE_DOWN is not reported a second time.
        clients.clear();
    }

    /**
     * Builds the reply that accepts an authorization request. On a JSONException the fields put so
     * far are still returned as a string, and the other builders below follow the same pattern.
     */
    public static String getAllowAuthorizationJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "Accept");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "allow authority msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * Same fields as the accept reply, with Action set to Cancel.
     */
    public static String getCancelAuthorizationJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "Cancel");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "cancel authority msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * Returns the live concurrent map, not a copy, so callers see and can change the registered
     * sockets directly.
     */
    public static Map<String, ChannelSocket> getClients() {
        return clients;
    }//获取所有连接

    /**
     * Also the live map, keyed by the same IP strings as clients.
     */
    public static Map<String, ClientData> getClientsData() {
        //返回所有的连接数据
        return clientsData;
    }

    /**
     * Adds the caller's text under CustomMsg next to the usual identity fields. The log label
     * reads StartCameraCast, but the Action is SendCustomMsg.
     */
    public static String getCustomMsgJson(String data) {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "SendCustomMsg");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            msgObject.put("CustomMsg", data);
            AppLogger.debug("ChannelSocketServlet", "StartCameraCast msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * Unlike most builders, this one and getPcClientConnectJson add a numeric Type of 1 ahead of
     * the Action.
     */
    public static String getDisconnectPcClientJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Type", 1);
            msgObject.put("Action", "DisConnectPcClient");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "disconnect pc client msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    public static String getPcClientConnectJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Type", 1);
            msgObject.put("Action", "PcClientConnect");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "start Cast msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    public static String getRefuseAuthorizationJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "Refuse");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "refuse authority msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * Sent to ask the remote side for permission to cast, and it carries the device name so the
     * receiver can show who is asking.
     */
    public static String getRequestAuthorizationJson() {
        // 投屏申请
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "Authority");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "request authority msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    public static String getStartCameraCastJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StartCameraCast");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "StartCameraCast msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    public static String getStartCastJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StartCast");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "start Cast msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * Same as getStartCastJson, plus the caller's text under Msg.
     */
    public static String getStartCastWithMsgJson(String msg) {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StartCast");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            msgObject.put("Msg", msg);
            AppLogger.debug("ChannelSocketServlet", "start Cast msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * Leaves out Name, like the H264 socket and PPT builders below. The receiver gets only the IP,
     * port and version code.
     */
    public static String getStartConnectJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StartConnect");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "start connect msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * The Action sent here is StartSocketClient, even though the method name mentions H264.
     */
    public static String getStartH264SocketJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StartSocketClient");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "getStartH264SocketJson:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    public static String getStartMacMirrorJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StartMacMirror");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "start mac mirror msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    public static String getStartPPTJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StartPPT");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "start PPT msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * The stop counterpart of getStartH264SocketJson, with Action StopSocketClient.
     */
    public static String getStopH264SocketJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StopSocketClient");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "getStopH264SocketJson:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    public static String getStopMacMirrorJson() {
        JSONObject msgObject = new JSONObject();
        try {
            msgObject.put("Action", "StopMacMirror");
            msgObject.put("IP", NetworkUtil.getLocalIpAddress(MirrorCastApplication.getContext()));
            msgObject.put("Port", MirrorWebService.port);
            msgObject.put("Name", MirrorCastApplication.getInstance().getDeviceName());
            msgObject.put("VersionCode", MirrorCastApplication.getInstance().getVersionCode());
            AppLogger.debug("ChannelSocketServlet", "stop mac mirror msg:" + msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgObject.toString();
    }

    /**
     * Closes the connection if it is still open, then drops the socket's entries and reports
     * DEVICE_DOWN. That last step happens only when the map still holds this exact instance.
     */
    public static void removeClient(ChannelSocket channelSocket) {
        //客户端断开
        AppLogger.debug("ChannelSocketServlet", "removeClient");
        WebSocket.Connection connection = channelSocket.getConnection();
        if (connection != null && connection.isOpen()) {
            connection.close();
        }
        // Identity (==) is used instead of equals, because equals compares only IPs. A stale
        // socket closing after a newer connection from the same IP has registered must not evict
        // the newer one. Example: the old socket's onClose arrives after the new onOpen, the get
        // returns the new object, != holds, and nothing is removed.
        if (clients.get(channelSocket.getIP()) == channelSocket) {
            clients.remove(channelSocket.getIP());
            clientsData.remove(channelSocket.getIP());
            WebStatusManager.getInstance().notifyDeviceStatus("DEVICE_DOWN", channelSocket);
        }
    }

    /**
     * Broadcasts to every registered socket and ignores each per-socket result. An empty or null
     * message sends nothing.
     */
    public static void sendMessage(String msg) {
        //发送消息
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        for (ChannelSocket socket : clients.values()) {
            socket.sendMessage(msg);
        }
    }

    /**
     * Returns false for a null socket, which is what sendMessage(ip, msg) passes on when no client
     * is registered for that IP. Otherwise it returns the socket's own send result.
     */
    public static boolean sendMessage(ChannelSocket channelSocket, String msg) {
        if (channelSocket == null || TextUtils.isEmpty(msg)) {
            AppLogger.debug("ChannelSocketServlet", "noClient");
            return false;
        }
        AppLogger.debug("ChannelSocketServlet", "sendMsg msg: " + msg + "device:" + channelSocket.getDeviceName() + "ip:" + channelSocket.getIP());
        return channelSocket.sendMessage(msg);
    }

    /**
     * Looks the socket up by IP. An unknown IP gives null, which the overload above turns into
     * false.
     */
    public static boolean sendMessage(String ip, String msg) {
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(msg)) {
            return false;
        }
        return sendMessage(clients.get(ip), msg);
    }

    @Override
    public WebSocket doWebSocketConnect(HttpServletRequest httpServletRequest, String s) {
        AppLogger.debug("ChannelSocketServlet", "doWebSocketConnect");
        int castType = 1;
        String ip = httpServletRequest.getRemoteAddr();//客户端的ip
        String m_gson_str = httpServletRequest.getParameter("Key");
        // An old connection for the same IP is removed from both maps before being closed, so its
        // later onClose fails the identity check in removeClient and reports no DEVICE_DOWN.
        if (clients.containsKey(ip)) {
            //还是有可能会重复的，比如连接断开时，前一个连接还没收到回调。当发生重复时，移除前一个连接。
            ChannelSocket oldSocket = clients.remove(ip);
            clientsData.remove(ip);
            if (oldSocket != null) {
                oldSocket.close();
            }
            AppLogger.debug("ChannelSocketServlet", "mIPList contains ip:" + ip + " closeClientByIP");
        }
        AppLogger.debug("ChannelSocketServlet", "IP:" + ip + " Parameter:" + m_gson_str);
        String deviceName = null;
        int linkType = 0;
        int deviceType = 0;
        int version = 1;//版本号
        int wifiConnectType = 0;//是否连接在wifi  或者其他网络
        if (!TextUtils.isEmpty(m_gson_str)) {
            try {
                JSONObject _device_json = new JSONObject(m_gson_str);
                // A missing deviceName falls back to the IP. A JSONException thrown by one of the
                // getInt calls below keeps the fields already read and leaves the rest at their
                // defaults.
                deviceName = _device_json.optString("deviceName", ip);
                if (_device_json.has("linkType")) {
                    linkType = _device_json.getInt("linkType");
                }
                if (_device_json.has("deviceType")) {
                    deviceType = _device_json.getInt("deviceType");
                }
                if (_device_json.has("version")) {
                    version = _device_json.getInt("version");
                }
                if (_device_json.has("wifiConnectType")) {
                    wifiConnectType = _device_json.getInt("wifiConnectType");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Handles a Key that is not valid JSON but starts with "{deviceName:". The text
                // between index 12 and the last character becomes the name. Example:
                // "{deviceName:Tab}" has length 16, so substring(12, 15) gives "Tab".
                if (m_gson_str.startsWith("{deviceName:")) {
                    //{deviceName:My Phone,ip:192.168.1.2}
                    if (m_gson_str.length() > 13) {
                        deviceName = m_gson_str.substring(12, m_gson_str.length() - 1);
                    }
                }

            }
        }
        // Reached when there is no Key, when JSON parsing failed without the fallback form, or
        // when the name came out empty. The name of a socket currently registered for this IP is
        // used if it has one, otherwise the IP itself.
        if (TextUtils.isEmpty(deviceName)) {
            ChannelSocket channelSocket = clients.get(ip);
            if (channelSocket != null && !TextUtils.isEmpty(channelSocket.getDeviceName())) {
                deviceName = channelSocket.getDeviceName();
            } else {
                deviceName = ip;
            }
        }
        // The new socket is not put into the maps here. Registration and the DEVICE_UP
        // notification happen in onOpen, once Jetty hands over the connection.
        ChannelSocket channelSocket = new ChannelSocket();
        channelSocket.setData(ip, deviceName, castType, linkType, deviceType, version, wifiConnectType);
        AppLogger.debug("ChannelSocketServlet", "notify DEVICE_UP " + ip);

        return channelSocket;
    }

    /**
     * One instance per WebSocket connection. It is an inner class because it is created by the
     * servlet instance, and it reaches the static maps and helpers directly.
     */
    public class ChannelSocket implements WebSocket.OnBinaryMessage, WebSocket.OnTextMessage {

        /**
         * Set to true on every "1" heartbeat frame.
         */
        public boolean alive = true;
        String ip;
        private int linkType;
        private int castType;
        private String deviceName;
        int deviceType;
        private int version;
        private int wifiConnectType;
        /**
         * Keeps the heartbeat timeout timer from starting until the first heartbeat frame has
         * arrived.
         */
        private boolean heartBeatNotStarted = true;
        private WebSocket.Connection connection;
        Timer heartBeatTimer;
        Timer liveTimer;

        /**
         * Wall-clock milliseconds of the most recent "1" frame. It stays 0 until the first one
         * arrives.
         */
        long lastHeartbeatTime;//上次心跳时间

        /**
         * Fixed at 15000 ms by the constructor.
         */
        final int heartbeatTimeout;

        public ChannelSocket() {
            heartbeatTimeout = 15000;
        }

        /**
         * Runs HeartbeatTimeoutTask right away and then every 1000 ms. The null check ensures at
         * most one heartbeat timer per socket.
         */
        private void startHeartBreakTimer() {
            if (heartBeatTimer == null) {
                heartBeatTimer = new Timer();
                heartBeatTimer.schedule(new HeartbeatTimeoutTask(this), 0, 1000);
            }

        }

        /**
         * Runs PingTask after a 1000 ms delay and then every 3000 ms. It is started from onOpen.
         */
        private void startLiveTimer() {
            if (liveTimer == null) {
                liveTimer = new Timer();
                liveTimer.schedule(new PingTask(this), 1000, 3000);
            }
        }

        /**
         * A cancelled java.util.Timer cannot accept new tasks. Nulling the field lets a later
         * start create a fresh timer.
         */
        private void stopHeartBreakTimer() {
            if (heartBeatTimer != null) {
                heartBeatTimer.cancel();
                heartBeatTimer = null;
            }
        }

        private void stopLiveTimer() {
            if (liveTimer != null) {
                liveTimer.cancel();
                liveTimer = null;
            }
        }

        /**
         * Closes and forgets the connection only if it is open. It stops no timers and removes no
         * map entries, since onClose does that. With connection set to null, a later isOpen call
         * removes the client.
         */
        public void close() {
            try {
                AppLogger.debug("ChannelSocketServlet", ip + " close check connection open");
                if (connection != null && connection.isOpen()) {
                    AppLogger.debug("ChannelSocketServlet", ip + " close open connection");
                    connection.close();
                    connection = null;
                }
            } catch (Exception e) {
                AppLogger.debug("ChannelSocketServlet", " close ip" + ip + e.toString());
            }

        }

        /**
         * Two sockets are equal when both have the same non-empty IP. A socket with an empty IP is
         * never equal to anything, not even itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ChannelSocket) {
                if (TextUtils.isEmpty(ip)) {
                    return false;
                }
                ChannelSocket channelSocket = (ChannelSocket) obj;
                if (TextUtils.isEmpty(channelSocket.getIP())) {
                    return false;
                }
                return channelSocket.getIP().equals(ip);
            } else {
                return false;
            }
        }

        public int getCastType() {
            return castType;
        }

        public WebSocket.Connection getConnection() {
            return connection;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getIP() {
            return ip;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getmVersion() {
            return version;
        }

        /**
         * Has a side effect: when the connection is missing or closed, the socket is also removed
         * through removeClient before false is returned.
         */
        public boolean isOpen() {
            if (connection != null && connection.isOpen()) {
                return true;
            } else {
                ChannelSocketServlet.removeClient(this);
                return false;
            }
        }

        /**
         * The heartbeat timer is stopped before removal and the ping timer after it, so no timer
         * is left running once the connection has closed.
         */
        @Override
        public void onClose(int closeCode, String message) {
            AppLogger.debug("ChannelSocketServlet", "onClose closeCode:" + closeCode + "message:" + message);
            stopHeartBreakTimer();
            ChannelSocketServlet.removeClient(this);
            stopLiveTimer();
        }

        @Override
        public void onMessage(String data) {

            // A "1" frame refreshes the heartbeat time. The first one also starts the timeout
            // timer, and the frame is still passed on to MessageProcessor like any other text.
            if (data.equals("1")) {
                //心跳
                lastHeartbeatTime = System.currentTimeMillis();
                alive = true;
                if (heartBeatNotStarted) {
                    heartBeatNotStarted = false;
                    startHeartBreakTimer();
                }
            }
            MessageProcessor.process(ChannelSocket.this, data);
        }

        long lastActiveTime = 0;

        /**
         * Decodes bytes arg1 through arg1+arg2 with the platform default charset and treats the
         * result like a text frame. The log shows the full buffer length, not arg2.
         */
        @Override
        public void onMessage(final byte[] data, int arg1, int arg2) {
            Log.d("ChannelSocketServlet", "onMessage bytes:" + data.length);
            String message = new String(data, arg1, arg2);

            MessageProcessor.process(ChannelSocket.this, message);
        }

        @Override
        public void onOpen(WebSocket.Connection connection) {
            // The connection must be stored first, because the DEVICE_UP listeners, the helper
            // threads and the sends below all reach it through getConnection.
            this.connection = connection;
            WebStatusManager.getInstance().notifyDeviceStatus("DEVICE_UP", this);
            // put replaces any socket already stored under this IP, so the newest connection wins.
            clients.put(ip, this);//每执行一次 就会重新new 一个对象 所以其hashcode就不同了
            // An existing ClientData entry is kept as it is. doWebSocketConnect removes the entry
            // for a reconnecting IP, so normally a new one is created here.
            if (!clientsData.containsKey(ip)) {
                AppLogger.debug("ChannelSocketServlet", "mClientDataMap containsKey ipAddress:" + ip + "castType:" + castType);
                clientsData.put(ip, new ClientData(deviceName, castType, linkType, deviceType, version, ip, wifiConnectType));
            }

            AppLogger.debug("ChannelSocketServlet", "onOpen MaxIdleTime : " + connection.getMaxIdleTime());
            // Binary frames are limited to 2 KiB. The 5000 ms idle limit is longer than the 3000
            // ms period of the ping timer started next.
            this.connection.setMaxBinaryMessageSize(2 * 1024);
            this.connection.setMaxIdleTime(5000);
            startLiveTimer();
            Thread notifyDeviceInfoThread = new Thread(new NotifyDeviceInfoTask(this));
            notifyDeviceInfoThread.start();

            // linkType 1 or 2 starts a PC connect thread. 3 and 4 post an authorization event with
            // deviceType forced to 0 and 1 respectively, and any other value takes the name check
            // below.
            if (linkType == 1 || linkType == 2) {
                Thread connectPC = new Thread(new ConnectPcTask(this));
                connectPC.start();
            } else if (linkType == 3) { //需要授权
                // Only this object's field is overwritten. The ClientData stored above keeps the
                // deviceType parsed from the Key.
                deviceType = 0;
                EventBus.getDefault().post(new AuthorizationEvent(ip, deviceName, deviceType));
            } else if (linkType == 4) {
                deviceType = 1;
                EventBus.getDefault().post(new AuthorizationEvent(ip, deviceName, deviceType));
            } else {
                //有的手机，会设置为名称为ip对应的名称，当没有名称时，把ip当做名称
                if (deviceName.equals(ip)) {
                    EventBus.getDefault().post(new AuthorizationEvent(ip, deviceName, deviceType));
                } else {
                    //自动投屏的流程
                    if (wifiConnectType == 1) {
                        // Inside this inner class the unqualified call resolves to
                        // ChannelSocket.sendMessage(String), so StartCast goes only to this
                        // client, not to all of them.
                        sendMessage(getStartCastJson());
                    }

                }
            }
        }

        /**
         * An empty message counts as sent and returns true. A null or closed connection returns
         * false, and an IOException removes the client and also returns false.
         */
        public boolean sendMessage(String msg) {
            if (TextUtils.isEmpty(msg)) {
                return true;
            }
            WebSocket.Connection connection = getConnection();
            if (connection != null) {
                try {
                    if (connection.isOpen()) {
                        connection.sendMessage(msg);
                        return true;
                    }
                } catch (IOException e) {
                    ChannelSocketServlet.removeClient(this);
                    AppLogger.error("sendMessage() exception : " + e.toString());
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Called once by doWebSocketConnect before Jetty opens the connection. onOpen reads these
         * values to fill ClientData and choose its branch.
         */
        public void setData(String ip, String deviceName, int castType, int linkType, int deviceType, int version, int wifiConnectType) {
            this.ip = ip;
            this.deviceName = deviceName;
            this.castType = castType;
            this.linkType = linkType;
            this.deviceType = deviceType;
            this.version = version;
            this.wifiConnectType = wifiConnectType;
        }

        /**
         * Changes only this object's field. A ClientData already created in onOpen keeps the old
         * value.
         */
        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }
    }

}
