/*
 * Serves as the process-wide entry point of the receiver. init stores the application context,
 * starts the DLNA application singleton and writes the advertised names and flags to
 * SettingManager. The playback callback held here is read when broadcast commands are handled, to
 * report play, pause, seek, volume and stop. getContext returns null until init has run.
 */
package com.pelnemex.dlnareceiver;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.pelnemex.dlnareceiver.api.callback.PlaybackCallback;
import com.pelnemex.dlnasdk.application.DlnaApplication;
import com.pelnemex.dlnasdk.manager.SettingManager;

public class ReceiverManager {

    private final String tag = "MirrorCastApplication";

    private PlaybackCallback callback;
    private Context context;

    /**
     * The holder idiom creates the instance on the first getInstance call, and
     * class-initialisation rules make that creation thread-safe.
     */
    private static class SingletonHolder {
        public final static ReceiverManager INSTANCE = new ReceiverManager();
    }

    private ReceiverManager() {

    }

    public static ReceiverManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    public PlaybackCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @param application
     * @param deviceName  设备名称，会追加设备型号
     */
    public void init(Application application, String deviceName) {

        this.context = application.getApplicationContext();

        DlnaApplication.getInstance().init(application);

        // For example, deviceName "Living Room" on model "X1" gives "Living Room[X1]", which is
        // used for both the device name and the display name.
        SettingManager.getInstance().setDeviceName(deviceName + "[" + Build.MODEL + "]");
        SettingManager.getInstance().setDisplayName(deviceName + "[" + Build.MODEL + "]");
        SettingManager.getInstance().setEnabled(true);
        SettingManager.getInstance().setDemoEnabled(false);

    }
}
