/*
 * Serves the mirroring WebSocket endpoint. Each upgrade request becomes a MirrorClient holding the
 * peer's IP and the screen details parsed from its Key JSON parameter, and that client joins the
 * shared static clients and ipList only when its connection opens. On open, a client may evict the
 * others in single-device mode, then claims the MediaProjection through the mediaRequesting and
 * mediaProjectionOpen flags: it either launches the permission activity or, when another client
 * already holds the projection, queues a start task. Incoming text and binary frames become string
 * commands, and most replies are broadcast to every client. When the last client closes, both
 * capture managers stop and the flags reset.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.event.DualFlagEvent;
import com.pelnemex.mirrorcast.event.StateEvent;
import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.screencast.bean.DisplayInfo;
import com.pelnemex.mirrorcast.screencast.bean.MirrorStatusInfo;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorRequestManager;
import com.pelnemex.mirrorcast.screencast.mgr.MirrorStatusManager;
import com.pelnemex.mirrorcast.screencast.mgr.WebStatusManager;
import com.pelnemex.mirrorcast.screencast.mirror.ScreenReaderManager;
import com.pelnemex.mirrorcast.screencast.mirror.shotmirror.ShotMirrorManager;
import com.pelnemex.mirrorcast.screencast.mirror.shotmirror.ShotScreenConfig;
import com.pelnemex.mirrorcast.screencast.process.ProcessMessageSender;
import com.pelnemex.mirrorcast.service.CastScreenBitmapService;
import com.pelnemex.mirrorcast.ui.MpHostActivity;
import com.pelnemex.mirrorcast.util.NetworkUtil;
import com.pelnemex.mirrorcast.util.OrientationUtil;
import com.pelnemex.mirrorcast.util.ScreenUtil;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MirrorSocketServlet2 extends WebSocketServlet {

    /**
     * Clients whose connections have opened. CopyOnWriteArrayList iterates over a snapshot, so the
     * loops below can remove entries, directly or through closeConnection, without
     * ConcurrentModificationException.
     */
    private static List<MirrorClient> clients = new CopyOnWriteArrayList<>();
    /**
     * Remote IPs kept in step with clients. An entry is added in onOpen and removed only when the
     * matching client actually leaves clients.
     */
    private static List<String> ipList = new CopyOnWriteArrayList<>();
    public static boolean castEnabled = true;//录屏当前开关是否开启

    /**
     * Set elsewhere once a projection is running and reset by stopMirror. Being volatile, it lets
     * the polling loops in requestMediaProjection see changes made by other threads.
     */
    public static volatile boolean mediaProjectionOpen = false;
    public static volatile boolean mediaRequesting = false;//mediaProjection 是否在申请中

    public static List<String> getIpList() {
        return ipList;
    }

    /**
     * Closes only the first client whose IP matches. closeConnection also removes that client from
     * both lists.
     */
    public static void closeClientByIP(String ip) {
        for (MirrorClient client : clients) {
            if (client.getClientIp().equals(ip)) {
                client.closeConnection();
                break;
            }
        }
    }

    @Override
    public WebSocket doWebSocketConnect(HttpServletRequest request, String s) {
        // Defaults used when Key is absent or lacks a field: device type 3, zero screen size, not
        // full screen, empty name.
        int deviceType = 3;
        int screenwidth = 0;
        int screenHeight = 0;
        boolean isFull = false;
        String deviceName = "";
        String clientIp = request.getRemoteAddr();

        AppLogger.debug("MirrorSocketServlet", "doWebSocketConnect ip:" + clientIp);
        // A reconnect from a known IP drops the older client record without closing its
        // connection. If several clients share the IP, the loop keeps the last match, and only
        // that client's ping timer is stopped.
        if (ipList.contains(clientIp)) {
            AppLogger.debug("MirrorSocketServlet", "mIPList contains ip:" + clientIp + " closeClientByIP");
            MirrorClient deletedClient = null;
            for (MirrorClient client : clients) {
                if (client.getClientIp().equals(clientIp)) {
                    deletedClient = client;
                }
            }
            if (deletedClient != null) {
                deletedClient.stopPingTimer();
            }
            ipList.remove(clientIp);
            clients.remove(deletedClient);

        }

        String connectData = request.getParameter("Key");
        JSONObject connectJson;
        // Key must hold a JSON object. If parsing fails partway, the fields already read keep
        // their values and the rest stay at their defaults.
        if (connectData != null && !TextUtils.isEmpty(request.getParameter("Key"))) {
            try {
                connectJson = new JSONObject(request.getParameter("Key"));
                if (connectJson.has("deviceName")) {
                    deviceName = connectJson.getString("deviceName");
                }
                if (connectJson.has("deviceType")) {
                    deviceType = connectJson.getInt("deviceType");
                }
                if (connectJson.has("ScreenWidth")) {
                    screenwidth = connectJson.getInt("ScreenWidth");
                }
                if (connectJson.has("ScreenHeight")) {
                    screenHeight = connectJson.getInt("ScreenHeight");
                }
                if (connectJson.has("IsFull")) {
                    isFull = connectJson.getBoolean("IsFull");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MirrorClient devault = new MirrorClient(screenwidth, screenHeight, isFull, deviceName, deviceType);
        devault.setClientIp(clientIp);
        // Only logs each configured idle port that is not currently bound. The result never
        // affects the returned client, and any parse error is swallowed.
        try {
            String json = MirrorSettingManager.getInstance().getPortsJson();
            JSONObject jobWs = new JSONObject(json);
            JSONArray ptArray = jobWs.getJSONArray("IdlePorts");
            for (int i = 0; i < ptArray.length(); i++) {
                JSONObject micJson = ptArray.getJSONObject(i);
                int port = micJson.getInt("port");
                if (!NetworkUtil.isPortInUse(port)) {
                    AppLogger.debug("MirrorSocketServlet", port + "port is not using,maybe control process is be killed!");
                }
            }
        } catch (Exception e) {
            //ignore
        }

        return devault;
    }

    public static List<MirrorClient> getClients() {
        return clients;
    }

    //有可能多次调用
    public static void removeClient(MirrorClient client) {
        AppLogger.debug("MirrorSocketServlet", "removeClient");
        if (clients.remove(client)) {
            ipList.remove(client.getClientIp());
        }
    }

    public static void sendMessage(String messaage) {
        if (TextUtils.isEmpty(messaage)) {
            return;
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android. The text then
        // goes out as a binary frame.
        byte[] bytes = messaage.getBytes();
        broadcastBytes(bytes);
    }

    /**
     * Sends the same binary frame to every client with an open connection. An IOException on one
     * client is logged and the loop moves on to the rest.
     */
    public static void broadcastBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }

        for (MirrorClient client : clients) {
            WebSocket.Connection connection = client.getConnection();
            if (connection != null) {
                try {
                    if (connection.isOpen()) {
                        connection.sendMessage(bytes, 0, bytes.length);
                    }
                } catch (IOException e) {
                    AppLogger.exception(e, "sendMessage() exception : ");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clients with a null or closed connection are not closed but are still dropped by the clear
     * calls. closeConnection already removes the open ones as the loop runs.
     */
    public static void closeClients() {
        AppLogger.debug("MirrorSocketServlet", "closeClients !");
        for (MirrorClient client : clients) {
            WebSocket.Connection connection = client.getConnection();
            if (connection != null && connection.isOpen()) {
                AppLogger.debug("MirrorSocketServlet", "closeClients:" + client.getClientIp());
                client.closeConnection();
            }
        }
        clients.clear();
        ipList.clear();
    }

    /**
     * Sends one MIRROR_FAIL status per connected client, each tagged with that client's IP.
     */
    public static void notifyEncodeFail() {
        for (MirrorClient client : clients) {
            MirrorStatusInfo mirrorStatusInfo = new MirrorStatusInfo(client.getClientIp(), "encode Fail!");
            MirrorStatusManager.getInstance().notifyStatus("MIRROR_FAIL", mirrorStatusInfo);
        }
    }

    /**
     * Stops both capture paths and clears both flags, so the next requestMediaProjection asks for
     * permission again through MpHostActivity.
     */
    public static void stopMirror() {
        ShotMirrorManager.getInstance().stop();
        ScreenReaderManager.getInstance().stop();
        MirrorSocketServlet2.mediaProjectionOpen = false;
        MirrorSocketServlet2.mediaRequesting = false;
    }

    /**
     * Handles one WebSocket peer. It owns that peer's connection, ping timer and requested display
     * size, and it also drives screen capture for the peer.
     */
    public class MirrorClient implements WebSocket.OnBinaryMessage, WebSocket.OnTextMessage {
        private WebSocket.Connection connection;
        /**
         * Each client gets its own projection callback bound to itself.
         */
        private MediaProjection.Callback projectionCallback = new MediaProjectionCallback(this);
        String clientIp;
        Timer pingTimer;
        int retryCount = 0;
        /**
         * Updated on every PING, with the time taken from System.currentTimeMillis.
         */
        long lastPingTime;
        long startTime = 0;
        final int idleTimeout = 15000;
        /**
         * Cleared by the first PING, which is the only event that starts the heartbeat timer.
         */
        private boolean awaitingFirstPing = true;
        public int screenWidth = 0;
        public int screenHeight = 0;
        public boolean fullScreen = false;
        public String deviceName = "";
        public int deviceType;

        public MirrorClient(int width, int height, boolean isFull, String name, int type) {
            this.screenWidth = width;
            this.screenHeight = height;
            this.fullScreen = isFull;
            this.deviceName = name;
            this.deviceType = type;
        }

        @Override
        public void onOpen(WebSocket.Connection c) {
            // The client registers before any check, so clients.size() below counts it.
            clients.add(this);
            ipList.add(this.clientIp);
            // In single-device mode, any earlier client is dropped. this.connection is still null
            // at this point, so closeClients closes only the others, and this client is then added
            // back to the emptied lists.
            if (!MirrorSettingManager.getInstance().isMultiDevice()) {//不是多设备显示
                if (clients.size() > 1) {
                    AppLogger.debug("MirrorSocketServlet", "mClients.size() > 1 : closeClients");
                    MirrorStatusInfo mirrorStatusInfo1 = new MirrorStatusInfo(this.getClientIp(), "mClients.size() > 1 : closeClients");
                    MirrorStatusManager.getInstance().notifyStatus("MIRROR_FAIL", mirrorStatusInfo1);
                    closeClients();
                    clients.add(this);
                    ipList.add(this.clientIp);
                }

                // Blocks this callback, polling every 50 ms, while other clients are still listed.
                while (clients.size() > 1) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The first flag is true unless casting is paused; the second is true because a client
            // is now connected.
            if (!MirrorSettingManager.getInstance().castPaused) {
                EventBus.getDefault().post(new DualFlagEvent(true, true));
            } else {
                EventBus.getDefault().post(new DualFlagEvent(false, true));
            }
            AppLogger.debug("MirrorSocketServlet", "onOpen MaxIdleTime : " + c.getMaxIdleTime());
            this.connection = c;
            // Messages of up to 512000 bytes are accepted, and the idle timeout is 3600000 ms,
            // which is one hour.
            this.connection.setMaxBinaryMessageSize(512000);
            this.connection.setMaxTextMessageSize(512000);
            this.connection.setMaxIdleTime(3600000);
            // MediaProjection needs API 21. On older systems the peer is told it is unsupported,
            // and the method returns before any projection request, phone info or DEVICE_CONNECT
            // status.
            if (Build.VERSION.SDK_INT < 21) {
                sendMessage("cmd-MpSupport-Resp:0");
                return;
            }
            // Despite its name, isPlaying is true when the screen is off. In that case a
            // ScreenStateNotify with State 0 is sent through ProcessMessageSender after a 1200 ms
            // delay.
            boolean isPlaying = ScreenUtil.isScreenOff(MirrorCastApplication.getContext());
            if (isPlaying) {
                Log.d("MirrorSocketServlet", "黑屏发送数据给PC!!");
                try {
                    JSONObject data = new JSONObject();
                    data.put("Action", "ScreenStateNotify");
                    data.put("State", 0);
                    ProcessMessageSender.getInstance().sendDelayed(data.toString(), 1200L);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (!TextUtils.isEmpty(this.clientIp)) {
                    // Copies the cast type from the channel client with the same IP. If that entry
                    // is missing, the exception is logged and the cast type stays as it was.
                    MirrorSettingManager.getInstance().setCastType(ChannelSocketServlet.getClients().get(this.clientIp).getCastType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (MirrorSettingManager.getInstance().isStateNotifyEnabled()) {
                EventBus.getDefault().post(new StateEvent(true));
            }

            // May block while another client's projection request is pending. Phone info and the
            // DEVICE_CONNECT status are sent only after it returns.
            this.requestMediaProjection();

            AppLogger.debug("MirrorSocketServlet", "mirror socket连接完成！");

            String phoneInfo = this.buildPhoneInfo();
            // Phone info goes to this peer alone through sendText, not as a broadcast.
            this.sendText(phoneInfo);

            WebStatusManager.getInstance().notifyStatus("DEVICE_CONNECT", this);
        }

        /**
         * Claims the request slot under the class lock, so at most one caller launches
         * MpHostActivity at a time. A caller that finds the slot busy polls every 100 ms until
         * mediaRequesting clears. If the projection then turns out to be open, it waits 500 ms and
         * queues a ProjectionStartTask that reuses it; otherwise it only logs the failure.
         */
        private void requestMediaProjection() {
            AppLogger.debug("MirrorSocketServlet", "startMediaProjection Clients.size():" + clients.size() + " mediaRequesting:" + mediaRequesting + "  mediaOpen:" + mediaProjectionOpen);
            boolean busy;
            synchronized (MirrorSocketServlet2.class) {
                busy = mediaRequesting || mediaProjectionOpen;
                if (!busy) {
                    mediaRequesting = true;
                }
            }
            if (busy) {
                while (mediaRequesting) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (mediaProjectionOpen) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    MirrorRequestManager.getInstance("MirrorCast")
                            .execute(new ProjectionStartTask(this));

                } else {
                    AppLogger.error("MirrorSocketServlet", "get MediaProjection Fail");
                }
            } else {
                MpHostActivity.start(MirrorCastApplication.getContext(), new ProjectionCallback(this));
            }
        }

        /**
         * Broadcast to every client: code 0 means permission was refused and -1 means an error.
         */
        final void sendMediaProjectionDenied() {
            MirrorSocketServlet2.sendMessage("cmd-GetMP-Resp:0");
        }

        final void sendMediaProjectionError() {
            MirrorSocketServlet2.sendMessage("cmd-GetMP-Resp:-1");
        }

        @Override
        public void onClose(int closeCode, String msg) {
            AppLogger.debug("MirrorSocketServlet", "onClose closeCode:" + closeCode + "msg:" + msg);
            EventBus.getDefault().post(new StateEvent(false));

            WebStatusManager.getInstance().notifyStatus("DEVICE_DISCONNECT", this);
            EventBus.getDefault().post(new DualFlagEvent(false, false));
            MirrorSettingManager.getInstance().castPaused = false;
            removeClient(this);
            if (getClients().size() < 1) {//无客户端连接的时候停止投屏
                WebStatusManager.getInstance().notifyStatus("ALL_DEVICE_DISCONNECT", this);
                stopMirror();

            }
            stopPingTimer();
        }

        @Override
        public void onMessage(String msg) {
            this.handleCommand(msg);
        }

        @Override
        public void onMessage(byte[] bytes, int i, int i1) {
            // Decodes bytes i to i+i1 with the default charset and then handles them like a text
            // frame.
            String msg = new String(bytes, i, i1);
            this.handleCommand(msg);
        }

        private void handleCommand(String msg) {
            // PING frames skip the debug log. Any other non-empty text is logged before it is
            // dispatched.
            String PING = "PING";
            if (!msg.startsWith(PING)) {
                AppLogger.debug("MirrorSocketServlet", "onMessage ：" + msg);
            }
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            // Cast type 1 checks ScreenReaderManager and any other type checks ShotMirrorManager.
            // The projection is requested again only when the relevant manager is not casting.
            if (msg.startsWith("cmd-Refresh-Req:")) {
                if (1 == MirrorSettingManager.getInstance().getCastType()) {
                    if (!ScreenReaderManager.getInstance().isCasting()) {
                        this.requestMediaProjection();
                    }
                } else {
                    if (!ShotMirrorManager.getInstance().isCasting()) {
                        this.requestMediaProjection();
                    }
                }
            } else if (msg.startsWith("cmd-HeartBeat-Req:")) {
                // Echoes the payload. For example, cmd-HeartBeat-Req:42 is broadcast back as
                // cmd-HeartBeat-Resp:42.
                sendMessage("cmd-HeartBeat-Resp:" + msg.replace("cmd-HeartBeat-Req:", ""));
            } else if (msg.startsWith("cmd_abs_start_req:")) {
                int status = MirrorSettingManager.getInstance().isAccessibilityOn() ? 1 : 0;
                sendMessage("cmd_abs_start_resp:" + status);
            } else if (msg.startsWith("cmd_jump_abs_set_req")) {
                boolean ret = openAccessibilitySettings(MirrorCastApplication.getInstance().getContext());
                int status = ret ? 1 : 0;
                // The status digit follows the prefix with no colon, as in cmd_jump_abs_set_resp1.
                sendMessage("cmd_jump_abs_set_resp" + status);
            } else if (msg.startsWith("cmd_CastSuccess_Req:")) {
                MirrorStatusInfo mirrorStatusInfo = new MirrorStatusInfo(this.getClientIp(), "success");
                MirrorStatusManager.getInstance().notifyStatus("MIRROR_SUCCESS", mirrorStatusInfo);
            }
            // ping pong
            else if (msg.startsWith(PING)) {
                sendMessage("PONG");
                this.lastPingTime = System.currentTimeMillis();
                if (awaitingFirstPing) {
                    awaitingFirstPing = false;
                    this.startPingTimer();
                }
            }
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity. The
         * method returns false when startActivity throws, for example when no settings screen
         * handles the intent.
         */
        public boolean openAccessibilitySettings(Context c) {
            try {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(intent);
                return true;
            } catch (Exception e) {
                AppLogger.exception(e, "跳转无障碍失败");
                return false;
            }
        }

        /**
         * stopPingTimer always leaves pingTimer null, so a fresh Timer is created every time. It
         * runs the heartbeat task at once and then every 1000 ms.
         */
        private void startPingTimer() {
            stopPingTimer();
            if (pingTimer == null) {
                pingTimer = new Timer();
                MirrorSocketHeartbeatTask heartbeatTask = new MirrorSocketHeartbeatTask(this);
                pingTimer.schedule(heartbeatTask, 0, 1000);
            }
        }

        /**
         * Nulling the field after cancel makes repeated calls harmless and lets startPingTimer
         * create a new Timer.
         */
        final void stopPingTimer() {
            if (pingTimer != null) {
                pingTimer.cancel();
                this.pingTimer = null;
            }
        }

        private String buildPhoneInfo() {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String mBrand = Build.BRAND;
            JSONObject phoneobj = new JSONObject();//创建一个json对象
            try {
                phoneobj.put("manufacturer", manufacturer);
                phoneobj.put("model", model);
                phoneobj.put("brand", mBrand);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Produces something like cmd-Phone-Info-Resp:{"manufacturer":…,"model":…,"brand":…}.
            // If a put fails, the fields already added are still sent.
            return "cmd-Phone-Info-Resp:" + phoneobj.toString();
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void sendText(String msg) {
            WebSocket.Connection connection = this.getConnection();
            if (connection != null) {
                try {
                    if (connection.isOpen()) {
                        connection.sendMessage(msg);
                    }
                } catch (IOException e) {
                    AppLogger.exception(e, "sendMessage() exception : ");
                    e.printStackTrace();
                }
            }
        }

        public WebSocket.Connection getConnection() {
            return connection;
        }

        /**
         * The connection is nulled only when it was open. The client leaves both lists whether or
         * not closing succeeded; an exception from close is logged, and removal still happens.
         */
        public void closeConnection() {
            try {
                AppLogger.debug("MirrorSocketServlet", clientIp + " close check connection open");
                if ((connection != null) && (connection.isOpen())) {
                    AppLogger.debug("MirrorSocketServlet", clientIp + " close open connection");
                    connection.close();
                    connection = null;
                }
            } catch (Exception e) {
                AppLogger.debug("MirrorSocketServlet", " close ip" + clientIp + e.toString());
            }
            if (clients.remove(this)) {
                ipList.remove(clientIp);
            }
        }

        public String getClientIp() {
            return clientIp;
        }

        /**
         * ShotScreenConfig receives the dimensions from before any swap. The swap below rewrites
         * the app-wide screenWidth and screenHeight, so later calls see the swapped values. Both
         * must be non-zero here because they are used as divisors.
         */
        final void startScreenCapture(int resultCode, Intent data) {
            ShotScreenConfig.width = MirrorCastApplication.screenWidth;
            ShotScreenConfig.height = MirrorCastApplication.screenHeight;
            AppLogger.debug("MirrorSocketServlet", "原始分辨率w:" + MirrorCastApplication.screenWidth + "h:" + MirrorCastApplication.screenHeight);
            // swap to portrait dimensions unless the device reports landscape or is one of the excluded boards
            if (!OrientationUtil.isLandscape(MirrorCastApplication.getInstance().getContext()) && MirrorCastApplication.screenWidth > MirrorCastApplication.screenHeight) {
                String buildMmodel = Build.BOARD;
                AppLogger.debug("MirrorSocketServlet", "分辨率不对 厂商==》" + buildMmodel);
                // On other boards, a portrait device that reports width greater than height has
                // the values swapped. For example, 2340x1080 becomes 1080x2340; boards mopin and
                // STD keep the reported values.
                if (!"mopin".equals(buildMmodel) && !"STD".equals(buildMmodel)) {
                    int temp = MirrorCastApplication.screenHeight;
                    MirrorCastApplication.screenHeight = MirrorCastApplication.screenWidth;
                    MirrorCastApplication.screenWidth = temp;
                }
            }


            AppLogger.debug("MirrorSocketServlet", "后来分辨率w:" + MirrorCastApplication.screenWidth + "h:" + MirrorCastApplication.screenHeight);
            AppLogger.debug("MirrorSocketServlet", "MirrorCastConstant castType:" + MirrorSettingManager.getInstance().getCastType());
            if (MirrorSettingManager.getInstance().getCastType() == 0) {
                int showRatioW; //按分辨率设置的宽
                int showRatioH;//安分辨率设置的高
                boolean isHighRatio = false;
                if (MirrorCastApplication.getInstance().isTabletDevice() || MirrorCastApplication.getInstance().isTvDevice()) {
                    isHighRatio = true;
                }
                // Tablets and TVs fix the height to the configured resolution and scale the width.
                // Other devices fix the width and scale the height. Integer division truncates,
                // and an odd result is raised by one: resolution 500 on a 1080x2340 phone gives
                // 2340*500/1080 = 1083, which becomes 1084.
                if (isHighRatio) {
                    showRatioH = MirrorSettingManager.getInstance().getResolution();
                    showRatioW = MirrorCastApplication.screenWidth * showRatioH / MirrorCastApplication.screenHeight;
                    if ((showRatioW % 2) != 0) {
                        showRatioW++;
                    }
                } else {
                    showRatioW = MirrorSettingManager.getInstance().getResolution();
                    showRatioH = MirrorCastApplication.screenHeight * showRatioW / MirrorCastApplication.screenWidth;
                    if ((showRatioH % 2) != 0) {
                        showRatioH++;
                    }
                }
                AppLogger.debug("MirrorSocketServlet", "投屏截图方式分辨率 2 w:" + showRatioW + "h:" + showRatioH);
                // With cast type 0, frames come from the screenshot service at the scaled size,
                // and no cap against the screen size is applied.
                CastScreenBitmapService.getInstance().startCapture(resultCode, data, showRatioW, showRatioH);
            } else {
                int showRatioW; //按分辨率设置的宽
                int showRatioH;//安分辨率设置的高
                boolean isHighRatio = false;
                if (MirrorCastApplication.getInstance().isTabletDevice() || MirrorCastApplication.getInstance().isTvDevice()) {
                    isHighRatio = true;
                }
                if (isHighRatio) {
                    showRatioH = MirrorSettingManager.getInstance().getResolution();
                    showRatioW = MirrorCastApplication.screenWidth * showRatioH / MirrorCastApplication.screenHeight;
                    if ((showRatioW % 2) != 0) {
                        showRatioW++;
                    }
                } else {
                    showRatioW = MirrorSettingManager.getInstance().getResolution();
                    showRatioH = MirrorCastApplication.screenHeight * showRatioW / MirrorCastApplication.screenWidth;
                    if ((showRatioH % 2) != 0) {
                        showRatioH++;
                    }
                }
                AppLogger.debug("MirrorSocketServlet", "投屏分辨率w:" + showRatioW + "h:" + showRatioH);
                int mShowW, mShowH;
                // Caps the output at the native size. For example, resolution 1440 on a 1080x2340
                // phone gives 1440x3120, whose area exceeds the 1080x2340 screen area, so
                // 1080x2340 is used instead.
                if ((showRatioH * showRatioW) > (MirrorCastApplication.screenHeight * MirrorCastApplication.screenWidth)) {
                    mShowH = MirrorCastApplication.screenHeight;
                    mShowW = MirrorCastApplication.screenWidth;
                }else {
                    mShowW = showRatioW;
                    mShowH = showRatioH;
                }
                AppLogger.debug("MirrorSocketServlet", "投屏 init H:" + MirrorCastApplication.screenHeight + "W:" + MirrorCastApplication.screenWidth + "mShowW:" + mShowW + "mShowH:" + mShowH);
                // Starts the reader only when no projection is open yet. It passes this client's
                // requested display size, then posts a ProjectionStateTask on the main thread 500
                // ms later.
                if (!mediaProjectionOpen) {
                    AppLogger.debug("MirrorSocketServlet", "ScreenReaderManager startCast");
                    ScreenReaderManager.getInstance().startCast(mShowW, mShowH, new DisplayInfo(screenWidth, screenHeight, fullScreen), MirrorCastApplication.screenDpi);
                    ScreenReaderManager.getInstance().setProjectionResult(resultCode, data);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new ProjectionStateTask(this), 500);
                }
            }

        }
    }

}
