/*
 * Public entry point of the receiver. The static init configures MirrorCastManager, marks the
 * receiver activated at once if the activation check already passes, and runs ActivateTask on the
 * init pool, which later sets activated and initialized. Instance methods read those flags:
 * closeConnect and stopService do nothing until activated, and connect retries through
 * DelayedConnectTask until the background check ends. Session queries look up a
 * MirrorSocketClient2 by address in CastManager, and device sends go through AmcastManager.
 */
package com.pelnemex.amcastreceiver.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelnemex.amcastreceiver.MirrorCastManager;
import com.pelnemex.amcastreceiver.api.callback.AudioCallback;
import com.pelnemex.amcastreceiver.api.callback.ImageCallback;
import com.pelnemex.amcastreceiver.api.callback.LogCallback;
import com.pelnemex.amcastreceiver.api.callback.VideoCallback;
import com.pelnemex.amcastreceiver.api.log.ApiLogger;
import com.pelnemex.amcastreceiver.client.MirrorSocketClient2;
import com.pelnemex.amcastreceiver.manager.AmcastManager;
import com.pelnemex.amcastreceiver.manager.CastManager;
import com.pelnemex.amcastreceiver.manager.TaskExecutor;
import com.pelnemex.amcastreceiver.service.AndroidDisplayService;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.sdk.manager.WxActiveManager;

public final class AMCastReceiver {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AMCastReceiver instance = null;
    private static Application appContext = null;
    /**
     * Written by ActivateTask on a pool thread and read from callers and the main thread, hence
     * volatile; activated can be true before initialized.
     */
    static volatile boolean activated = false;
    static volatile boolean initialized = false;

    private AMCastReceiver() {
    }

    public static AMCastReceiver getInstance() {
        if (instance == null) {
            synchronized (AMCastReceiver.class) {
                if (instance == null) {
                    instance = new AMCastReceiver();
                }
            }
        }
        return instance;
    }

    public static void init(Application context, String deviceName, String companyId, String companyKey) {
        appContext = context;
        MirrorCastManager.getInstance().init(context, deviceName);
        if (WxActiveManager.getInstance(context).isActive(companyKey, "android-amcast-receiver")) {
            activated = true;
        }
        TaskExecutor.getPool("init").execute(new ActivateTask(context, companyId, companyKey));
    }

    public void closeConnect(final String ip) {
        if (!activated) {
            AppLogger.log("AMCastReceiver", "调用closeConnect hasInit false");
            return;
        }
        AppLogger.log("AMCastReceiver", "调用closeConnect ip：" + (TextUtils.isEmpty(ip) ? "" : ip));
        // A null or empty address reaches CloseConnectTask unchanged, which then clears every
        // session.
        TaskExecutor.getShortPool().execute(new CloseConnectTask(this, ip));
    }

    /**
     * Starts right away when either flag is true, including when the background check finished
     * without activating; only while both are false is a DelayedConnectTask posted to the main
     * looper 200 ms later.
     */
    public void connect(int port, int videoType) {
        if (!activated && !initialized) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new DelayedConnectTask(this, port, videoType), 200);
            return;
        }
        AndroidDisplayService.getInstance().start(port, videoType);
    }

    /**
     * Each session query returns 0 for an empty address or one with no session in CastManager,
     * otherwise the client's value.
     */
    public int getClientHeight(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return 0;
        }
        MirrorSocketClient2 client2 = CastManager.getInstance().getMirrorSessions().get(ip);
        if (client2 == null) {
            return 0;
        }
        return client2.getHeight();
    }

    public int getClientState(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return 0;
        }
        MirrorSocketClient2 client2 = CastManager.getInstance().getMirrorSessions().get(ip);
        if (client2 == null) {
            return 0;
        }
        return client2.getState();
    }

    public int getClientWidth(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return 0;
        }
        MirrorSocketClient2 client2 = CastManager.getInstance().getMirrorSessions().get(ip);
        if (client2 == null) {
            return 0;
        }
        return client2.getWidth();
    }

    public boolean isConnected() {
        return CastManager.getInstance().isRunning();
    }

    /**
     * Sends the command text as given, on the calling thread and without an activation check;
     * empty arguments or unknown addresses are ignored.
     */
    public void sendCommand(String command, String ip) {
        if (TextUtils.isEmpty(command) || TextUtils.isEmpty(ip)) {
            return;
        }
        if (AmcastManager.getInstance().getDevices().get(ip) != null) {
            AmcastManager.getInstance().getDevices().get(ip).sendText(command);
        }
    }

    /**
     * Unlike sendCommand, runs on the short pool and wraps the data with
     * ChannelSocketClient.buildCustomMsgJson.
     */
    public void sendToDevice(final String deviceId, final String data) {
        TaskExecutor.getShortPool().execute(new DeviceUpdateTask(this, deviceId, data));
    }

    public void setConnectionCallback(VideoCallback callback) {
        MirrorCastManager.getInstance().setConnectionCallback(callback);
    }

    public void setDeviceCallback(AudioCallback callback) {
        MirrorCastManager.getInstance().setDeviceCallback(callback);
    }

    public void setLogCallback(LogCallback callback) {
        ApiLogger.setCallback(callback);
    }

    public void setLogEnabled(boolean enabled) {
        MirrorCastManager.getInstance().setLogEnabled(enabled);
    }

    public void setMirrorCallback(ImageCallback callback) {
        MirrorCastManager.getInstance().setMirrorCallback(callback);
    }

    /**
     * Ignored until activation succeeds.
     */
    public void stopService() {
        if (!activated) {
            return;
        }
        AndroidDisplayService.getInstance().destroy();
    }
}
