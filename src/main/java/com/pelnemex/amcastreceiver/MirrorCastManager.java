/*
 * Process-wide singleton holding the receiver's configuration: application context, device id and
 * name, four callbacks, enable flags and a mode type. init sets these, initializes storage, opens
 * dated log files and registers a ForegroundWatcher for activity lifecycle events. initWithAppName
 * does the same setup except storage and file logging, and derives the device name from the app
 * name. Until one of them runs, getContext and getDeviceId return null.
 */
package com.pelnemex.amcastreceiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;

import com.pelnemex.amcastreceiver.api.callback.AmcastCallback;
import com.pelnemex.amcastreceiver.api.callback.AudioCallback;
import com.pelnemex.amcastreceiver.api.callback.ImageCallback;
import com.pelnemex.amcastreceiver.api.callback.VideoCallback;
import com.pelnemex.amcastreceiver.client.MirrorSocketClient2;
import com.pelnemex.sdk.utils.DeviceIdHelper;
import com.pelnemex.airplayreceiver.utils.StoragePaths;
import com.pelnemex.common.date.DateUtils;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.logger.LogConfig;
import com.pelnemex.common.storage.StorageManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MirrorCastManager {
    private Application application;
    private Context context;
    /**
     * Field names and callback types differ; each getter and setter pairs them as declared here,
     * so the connection callback is a VideoCallback.
     */
    private VideoCallback connectionCallback;
    private AudioCallback deviceCallback;
    private ImageCallback mirrorCallback;
    private AmcastCallback sessionCallback;
    private boolean enabled;
    private boolean screenEnabled;
    private String deviceId;
    private String deviceName;
    private String appName;

    private boolean logEnabled = false;

    /**
     * Set to 3 or 4 by init, 4 only when the UI mode is television; setModeType can store any int.
     */
    private int modeType;
    private final String logTag = "MirrorCastApplication";

    /**
     * Holder class: the instance is created on the first getInstance call, with thread safety from
     * class initialization.
     */
    private static class InstanceHolder {
        public static final MirrorCastManager instance = new MirrorCastManager();
    }

    public static MirrorCastManager getInstance() {
        return MirrorCastManager.InstanceHolder.instance;
    }

    private MirrorCastManager() {
    }

    public VideoCallback getConnectionCallback() {
        return this.connectionCallback;
    }

    public void setConnectionCallback(VideoCallback callback) {
        this.connectionCallback = callback;
    }

    public AudioCallback getDeviceCallback() {
        return this.deviceCallback;
    }

    public void setDeviceCallback(AudioCallback callback) {
        this.deviceCallback = callback;
    }

    public ImageCallback getMirrorCallback() {
        return this.mirrorCallback;
    }

    public void setMirrorCallback(ImageCallback callback) {
        this.mirrorCallback = callback;
    }

    public Context getContext() {
        return this.context;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public int getModeType() {
        return modeType;
    }

    public boolean isScreenEnabled() {
        return screenEnabled;
    }

    public void setScreenEnabled(boolean screenEnabled) {
        this.screenEnabled = screenEnabled;
    }

    /**
     * Builds logsPath/<current date>/airplay_c_log.txt, creating the dated folder and an empty
     * file when missing; an IOException is only printed and the path is still returned.
     */
    private String getAirplayLogPath() {
        String date = DateUtils.getCurrentDate();
        String basePath = StoragePaths.logsPath + File.separator + date;
        StoragePaths.ensureDirectory(basePath);
        String path = basePath + File.separator + "airplay_c_log.txt";
        File airplayFile = new File(path);
        if (!airplayFile.exists()) {
            try {
                airplayFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Same scheme as getAirplayLogPath, for running_log.txt in the same dated folder.
     */
    private String getRunningLogPath() {
        String date = DateUtils.getCurrentDate();
        String basePath = StoragePaths.logsPath + File.separator + date;
        StoragePaths.ensureDirectory(basePath);
        String path = basePath + File.separator + "running_log.txt";
        File runningFile = new File(path);
        if (!runningFile.exists()) {
            try {
                runningFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Reports the static h265Enabled flag of MirrorSocketClient2, not any per-client state.
     */
    public boolean isClientReady() {
        return MirrorSocketClient2.h265Enabled;
    }

    /**
     * Storage is initialized before file logging, and the mode rule maps every UI mode but 4 to 3,
     * so a phone in normal mode (1) gets 3. Each call registers another ForegroundWatcher.
     */
    public void init(Application application, String name) {
        this.application = application;
        this.deviceName = name;
        this.context = application.getApplicationContext();
        this.deviceId = DeviceIdHelper.getDeviceId(this.context);
        this.context = application.getApplicationContext();

        StorageManager.getInstance().init(this.application);
        startFileLogging(application);

        // 4 is the television UI mode
        modeType = ((UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() != 4
                ? 3 : 4;

        application.registerActivityLifecycleCallbacks(new ForegroundWatcher(MirrorCastManager.this));
    }

    public void setSessionCallback(AmcastCallback callback) {
        this.sessionCallback = callback;
    }

    public AmcastCallback getSessionCallback() {
        return this.sessionCallback;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Example: appName "Cast" on a device whose Build.MODEL is "X1" gives deviceName "Cast[X1]".
     * StorageManager and file logging are not set up here; startFileLogging is public for that.
     */
    public void initWithAppName(Application application, String appName) {
        this.application = application;
        this.appName = appName;
        this.deviceName = appName + "[" + Build.MODEL + "]";
        this.context = application.getApplicationContext();
        this.deviceId = DeviceIdHelper.getDeviceId(this.context);

        // 4 is the television UI mode
        modeType = ((UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() != 4
                ? 3 : 4;

        //来监测app当前是否处于前台
        application.registerActivityLifecycleCallbacks(new ForegroundWatcher(MirrorCastManager.this));
    }

    /**
     * Catches Exception and Error alike, so a failure to set up file logging only prints a stack
     * trace and never stops init. StoragePaths.init runs before the path helpers that read
     * StoragePaths.logsPath.
     */
    public void startFileLogging(Application application) {
        try {
            StoragePaths.init(application);
            // The running log becomes the debug path and the airplay log the second path of
            // LogConfig.
            logToFile(getRunningLogPath(), getAirplayLogPath());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e1) {
            e1.printStackTrace();
        }
    }

    private void logToFile(String debugPath, String logPath) {
        AppLogger.getLogger("mirror").setConfig(new LogConfig(debugPath, logPath, true, true));
    }

    /**
     * Scans running processes for one named exactly like the package with foreground importance; a
     * null process list, or processes with other names, give false.
     */
    public boolean isAppInForeground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = activity.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
