/*
 * Client for the control channel to one sender device, identified by the IP and port in an
 * AndroidDeviceModel. The constructor checks the target and hands the connect work to an executor
 * keyed by that IP. ChannelMessageHandler then drives the lifecycle through package-private
 * fields, and ChannelHeartBeatTask checks lastReceiveTime every second after the first keep-alive.
 * close() is the shared teardown: it sets closed, and the handler and heartbeat close again on any
 * later event once they see it.
 */
package com.pelnemex.amcastreceiver.client;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;

import org.eclipse.jetty.websocket.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.amcastreceiver.model.AndroidDeviceModel;
import com.pelnemex.dlnareceiver.utils.NetworkUtils2;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.network.NetworkUtils;

public class ChannelSocketClient {

    Listener listener;

    WebSocket socket;

    WebSocket.Connection connection;

    Timer heartBeatTimer;

    AndroidDeviceModel castInfo;

    /**
     * Once true, every later onOpen, onMessage or heartbeat tick calls close() again.
     */
    boolean closed;

    /**
     * Set when the constructor rejected the target. setListener reports it because no listener can
     * be attached before the constructor returns.
     */
    boolean failed;

    /**
     * Starts true. ChannelHeartBeatTask clears it on a timeout and each "1" message sets it again.
     * MirrorHeartBeatTask reads it through AmcastManager's device map.
     */
    public boolean connected = true;

    long lastReceiveTime;

    /**
     * Cleared by the first "1" message, which starts the heartbeat timer exactly once.
     */
    boolean startHeartBeatPending = true;

    final int timeoutMillis = 15000;

    long heartBeatElapsed = 0;

    public ChannelSocketClient(AndroidDeviceModel bonjourCastDeviceModel) {

        this.socket = new ChannelMessageHandler(this);

        this.castInfo = bonjourCastDeviceModel;

        // The target is rejected when its IP is empty, its port is 0 or 20001, or its IP equals
        // this device's local IP. No connection is attempted in that case.
        if (TextUtils.isEmpty(castInfo.getIp()) || castInfo.getPort() == 0 || castInfo.getPort() == 20001 || castInfo.getIp().equals(NetworkUtils2.getLocalIp(MirrorCastManager.getInstance().getContext()))) {
            AppLogger.debug("AndChannelSocketClient", "currentIp " + NetworkUtils2.getLocalIp(MirrorCastManager.getInstance().getContext()));
            // listener is still unset in a new object at this point, so the failure actually
            // reaches a listener through setListener.
            if (listener != null) {
                listener.onFailed();
            }
            AppLogger.debug("AndChannelSocketClient", "参数异常");
            this.failed = true;
            return;
        }
        TaskExecutor.getPool("AndroidChannelSocket" + castInfo.getIp()).execute(new ChannelSocketConnector(this, bonjourCastDeviceModel));
    }

    public static String encodeUrl(String text) {
        // Null or empty input returns "" instead of an encoded value.
        if (text == null || text.equals("")) {
            Log.d("AndChannelSocketClient", "toURLEncoded error:" + text);
            return "";
        }

        try {
            // The result is form-encoded, so "a b" becomes "a+b" and "{" becomes "%7B". Any
            // exception returns "".
            return URLEncoder.encode(new String(text.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            Log.d("AndChannelSocketClient", "toURLEncoded error:" + text, e);
            return "";
        }
    }

    final void startHeartBeat() {
        // The null check makes repeated calls do nothing, so only one timer runs. It ticks at
        // once, then every 1000 ms.
        if (this.heartBeatTimer == null) {
            this.heartBeatTimer = new Timer();
            this.heartBeatTimer.schedule(new ChannelHeartBeatTask(this), 0L, 1000);
        }
    }

    final void stopHeartBeat() {
        if (this.heartBeatTimer != null) {
            // Clearing the field lets a later startHeartBeat create a fresh Timer, since a
            // cancelled Timer cannot be scheduled again.
            this.heartBeatTimer.cancel();
            this.heartBeatTimer = null;
        }
    }

    public AndroidDeviceModel getCastInfo() {
        return this.castInfo;
    }

    public void sendText(String message) {
        // Before onOpen or after the socket closes, nothing is sent. An IOException is logged and
        // swallowed.
        if (this.connection != null && isConnected()) {
            try {
                this.connection.sendMessage(message);
            } catch (IOException e) {
                Log.d("AndChannelSocketClient", "IOException:" + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // Replays a constructor failure to a listener attached afterwards.
        if (this.failed && listener != null) {
            listener.onFailed();
        }
    }

    public void close() {
        // closed is set first, so timer ticks and socket callbacks running at the same time see it
        // and stop.
        this.closed = true;
        stopHeartBeat();

        AmcastManager.getInstance().getDevices().remove(this.castInfo.getIp());

        if (this.connection != null && this.connection.isOpen()) {
            this.connection.close();
        }

        // Listeners can get onClosed here and again from ChannelMessageHandler.onClose when the
        // socket reports the close.
        if (this.listener != null) {
            this.listener.onClosed();
        }

        TaskExecutor.getPool("AndroidChannelSocket" + this.castInfo.getIp()).shutdown();
    }

    public boolean isConnected() {
        if (this.connection == null) {
            return false;
        }
        return this.connection.isOpen();
    }

    /**
     * Builds {"Action":"SendCustomMsg","IP":...,"Name":...,"CustomMsg":msg} with this device's own
     * IP and name. This is the same action ChannelMessageHandler reads from the peer. A
     * JSONException returns the fields added so far.
     */
    public static String buildCustomMsgJson(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("Action", "SendCustomMsg");
            json.put("IP", NetworkUtils.getIpAddress(MirrorCastManager.getInstance().getContext()));
            json.put("Name", MirrorCastManager.getInstance().getDeviceName());
            json.put("CustomMsg", msg);
            AppLogger.debug("AndChannelSocketClient", "StartCameraCast msg:" + json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public interface Listener {

        void onOpened(ChannelSocketClient channelSocketClient);

        void onClosed();

        void onFailed();
    }

}
