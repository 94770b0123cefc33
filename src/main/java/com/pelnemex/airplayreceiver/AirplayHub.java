/*
 * Process-wide holder for the receiver's setup and the points where other code hands off work.
 * Either init or initMirror runs at startup. Both capture the application context, device id,
 * display name and a television-or-other mode, and both register an activity lifecycle listener;
 * init also sets up file logging first. The facade and the discovery code then read and write its
 * fields: the audio, video, online video, service and device status callbacks, the resolution, and
 * the enabled flag checked when discovery finds a service.
 */
package com.pelnemex.airplayreceiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.pelnemex.airplay.advanced.receiver.AirplayMirrorManager;
import com.pelnemex.airplayreceiver.api.callback.AirplayDeviceStatusCallback;
import com.pelnemex.airplayreceiver.api.callback.AirplayServiceCallback;
import com.pelnemex.airplayreceiver.api.callback.AudioChannelCallback;
import com.pelnemex.airplayreceiver.api.callback.OnlineVideoChannelCallback;
import com.pelnemex.airplayreceiver.api.callback.VideoChannelCallback;
import com.pelnemex.airplayreceiver.utils.StoragePaths;
import com.pelnemex.common.date.DateUtils;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.logger.LogConfig;
import com.pelnemex.sdk.utils.DeviceIdHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AirplayHub {

    /**
     * The nested holder class is initialized only on the first getInstance call, and the JVM runs
     * class initialization once under its own lock, so every caller gets the same instance without
     * explicit locking.
     */
    private static class Holder {
        public static final AirplayHub INSTANCE = new AirplayHub();
    }

    public static AirplayHub getInstance() {
        return AirplayHub.Holder.INSTANCE;
    }

    /**
     * Null until init or initMirror has run; discovery code in other classes reads it through this
     * getter, so those calls must come after setup.
     */
    public Context getContext() {
        return context;
    }

    private Context context;

    public void setAudioCallback(AudioChannelCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    private AudioChannelCallback audioCallback;
    private Application application;
    /**
     * Defaults to 0, which equals AirplayResolution.LOW_RESOLUTION_TYPE; the facade writes it only
     * when activation granted the quality feature.
     */
    private int resolution;
    private VideoChannelCallback videoCallback;
    /**
     * Starts false; while false, MirrorDiscoveryListener drops every found service before any
     * lookup is queued.
     */
    private boolean enabled;
    private AirplayDeviceStatusCallback deviceStatusCallback;
    private AirplayServiceCallback serviceCallback;
    private OnlineVideoChannelCallback onlineVideoCallback;
    private int uiMode;

    public AirplayDeviceStatusCallback getDeviceStatusCallback() {
        return deviceStatusCallback;
    }

    public void setDeviceStatusCallback(AirplayDeviceStatusCallback airplayDeviceStatusCallback) {
        this.deviceStatusCallback = airplayDeviceStatusCallback;
    }

    /**
     * Alternative setup that skips logging and registers a ForegroundLifecycle instead of an
     * ActivityLifecycle; it also keeps the name as appKey, which init leaves unset.
     */
    public void initMirror(Application application, String appName) {
        this.application = application;
        this.appKey = appName;
        // Appends the build model in brackets, so appName "Cast" on a model "X1" yields
        // "Cast[X1]".
        displayName = appName + "[" + Build.MODEL + "]";

        context = application.getApplicationContext();
        deviceId = DeviceIdHelper.getDeviceId(context);
        UiModeManager uiModeManager = (UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE);
        // Only the television mode type is stored as is; every other mode collapses to the literal
        // 3.
        uiMode = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ? Configuration.UI_MODE_TYPE_TELEVISION : 3;

        ForegroundLifecycle ForegroundLifecycle = new ForegroundLifecycle(this);
        this.application.registerActivityLifecycleCallbacks(ForegroundLifecycle);
    }
/**
 * Setup path the facade uses; logging is configured before anything else, and unlike initMirror
 * the display name is the app name unchanged.
 */
public void init(Application application, String appName) {
    startLogging(application);
    this.application = application;
    displayName = appName;
    context = application.getApplicationContext();
    deviceId = DeviceIdHelper.getDeviceId(context);
    UiModeManager uiModeManager = (UiModeManager) application.getSystemService(Context.UI_MODE_SERVICE);
    uiMode = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ? Configuration.UI_MODE_TYPE_TELEVISION : 3;

    // Each call registers another listener, so calling init twice leaves two listeners attached to
    // the application.
    ActivityLifecycle activityLifecycle = new ActivityLifecycle(this);
    this.application.registerActivityLifecycleCallbacks(activityLifecycle);
}

    /**
     * StoragePaths.init must come before the file helpers because they build paths from
     * StoragePaths.logsPath. Any Exception or Error is printed and swallowed, so a logging failure
     * never stops init.
     */
    public void startLogging(Application application) {
        try {
            StoragePaths.init(application);
            sendLog(createRunningLogFile(), createCLogFile());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e){
            e.printStackTrace();
        }
    }
    private void sendLog(String runLogPath, String cLogPath) {
        LogConfig logConfig = new LogConfig(
                runLogPath,
                cLogPath,
                true,
                true);
        AppLogger.getLogger("mirrorAirplay").setConfig(logConfig);
    }

    /**
     * Returns logsPath/<current date>/airplay_c_log.txt. An existing file is kept as is; if
     * creation throws IOException the error is printed and the path is still returned, so callers
     * cannot tell whether the file exists.
     */
    private String createCLogFile() {
        //创建安卓C库的日志存放文件
        //c日志文件存放在日志目录下的当前日期下的airplay_c_log.txt

        String dateName = DateUtils.getCurrentDate();

        String logDir = StoragePaths.logsPath + File.separator + dateName;

        StoragePaths.ensureDirectory(logDir);
        String cLogPath = logDir + File.separator + "airplay_c_log.txt";
        File file = new File(cLogPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cLogPath;
    }

    /**
     * Same scheme as createCLogFile but with running_log.txt; the folder name comes from
     * DateUtils.getCurrentDate, so a new folder starts whenever that string changes between calls.
     */
    private String createRunningLogFile() {
        //创建安卓运行日志存放文件
        String dateName = DateUtils.getCurrentDate();

        String logDir = StoragePaths.logsPath + File.separator + dateName;
        StoragePaths.ensureDirectory(logDir);
        String runningLogPath = logDir + File.separator + "running_log.txt";
        File file = new File(runningLogPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return runningLogPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnlineVideoCallback(OnlineVideoChannelCallback onlineVideoCallback) {
        this.onlineVideoCallback = onlineVideoCallback;
    }

    public void setVideoChannelCallback(VideoChannelCallback videoChannelCallback) {
        this.videoCallback = videoChannelCallback;
    }

    public void setServiceCallback(AirplayServiceCallback serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    private final String tag = "MirrorCastApplication";// 标识符

    private String appKey;
    private String displayName;
    private String deviceId;

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getResolution() {
        return resolution;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AudioChannelCallback getAudioCallback() {
        return audioCallback;
    }

    public VideoChannelCallback getVideoCallback() {
        return videoCallback;
    }

    public AirplayServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    public OnlineVideoChannelCallback getOnlineVideoCallback() {
        return onlineVideoCallback;
    }

    /**
     * Asks ActivityManager directly instead of reading the foreground flag. It returns true only
     * if a running process named exactly like the activity's package has foreground importance. A
     * null process list yields false, and a process such as "pkg:remote" never matches.
     */
    public boolean isAppForeground(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = activity.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.processName.equals(currentPackageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;

    }
    private boolean logEnabled = false;

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * volatile so a write made from a lifecycle callback is visible to readers on other threads
     * without locking.
     */
    private volatile boolean foreground;

    void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /**
     * Kept by the lifecycle callbacks that init or initMirror registers.
     */
    public boolean isForeground() {
        return foreground;
    }

    /**
     * A second sender is admitted only while the player may add devices, which the app sets from
     * its activation state (4 views when activated, else 1).
     */
    public boolean isMultiDeviceAllowed() {
        return AirplayMirrorManager.getInstance().isCanAddDevice();
    }
    private AirplayHub() {

    }

}
