/*
 * Process-wide singleton that prepares the mirroring side of the app. An init call stores the
 * Application, notification intent and device name, sets the shared static context, then sets up
 * storage, log files, screen metrics and the screencast manager in that order. Later lookups such
 * as getContext, getVersionCode, isTvDevice and isTabletDevice read that static context, so one of
 * the init methods has to run first. Screen size and density go into static fields, while device
 * type and notification icon are plain values kept for other code to read.
 */
package com.pelnemex.mirrorcast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.pelnemex.common.date.DateUtils;
import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.logger.LogConfig;
import com.pelnemex.common.storage.StorageManager;
import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.screencast.mgr.ScreencastManager;
import com.pelnemex.mirrorcast.util.StoragePaths;

import java.io.File;
import java.io.IOException;

public class MirrorCastApplication {
    private final String tag = MirrorCastApplication.class.getSimpleName();
    private Application application;
    /**
     * Public, so other code can post work to the main thread through it.
     */
    public Handler mainHandler;

    private Intent notificationIntent;
    /**
     * Static and set by init or initWithName; null until then, and every method that reads the
     * context needs it.
     */
    private static Context appContext;
    private String deviceName;
    private int deviceType;
    private int notificationIcon;
    /**
     * When true, isTabletDevice returns isTablet instead of checking the screen.
     */
    private boolean tabletOverride = false;
    private boolean isTablet = false;
    /**
     * Filled by initScreenData; they stay 0 until an init method has run.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int screenDpi;

    public MirrorCastApplication() {
        // Binding to the main looper means messages posted to mainHandler run on the main thread,
        // whichever thread creates the instance.
        mainHandler = new MainThreadHandler(this, Looper.getMainLooper());
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public void init(Application mInstance, Intent intent, String prepareName) {
        this.application = mInstance;
        notificationIntent = intent;
        // E.g. prepareName "Living Room" on a device whose model is "X1" gives "Living Room[X1]".
        deviceName = prepareName + "[" + Build.MODEL + "]";
        // Has to be set before initScreenData, which reads appContext to get the window service.
        appContext = application.getApplicationContext();
        StorageManager.getInstance().init(application);

        initLogModel(mInstance);
        initScreenData();
        ScreencastManager.getInstance().init(application);
    }

    public  static Context getContext() {
        return appContext;
    }

    @SuppressLint("NewApi")
    private void initScreenData() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Below API 17 only getMetrics exists, which can report a smaller size because system bars
        // are left out; from API 17 getRealMetrics gives the full display size.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            wm.getDefaultDisplay().getMetrics(dm);
        }else{
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(dm);
        }
        MirrorCastApplication.screenWidth = dm.widthPixels;
        MirrorCastApplication.screenHeight = dm.heightPixels;
        MirrorCastApplication.screenDpi = dm.densityDpi;
        AppLogger.log(tag, "original initScreenData mScreenW:" + screenWidth + "mScreenH:" + screenHeight);
        AppLogger.log(tag, "initScreenData mScreenW:" + screenWidth + "mScreenH:" + screenHeight);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public Intent getNotificationIntent() {
        return notificationIntent;
    }

    /**
     * Runs the same steps as init, but keeps the given name as it is, without the model suffix,
     * and then calls setEnabled(false) on MirrorSettingManager.
     */
    public void initWithName(Application mInstance, Intent notificationIntent, String mDeviceName) {
        this.application = mInstance;
        this.notificationIntent = notificationIntent;
        this.deviceName = mDeviceName;
        appContext = application.getApplicationContext();
        StorageManager.getInstance().init(application);
        initLogModel(mInstance);
        initScreenData();
        ScreencastManager.getInstance().init(application);
        MirrorSettingManager.getInstance().setEnabled(false);
    }

    /**
     * Reads the installed package's versionCode; if the package lookup fails it prints the error
     * and returns 0.
     */
    public int getVersionCode() {
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Because both Exception and Error are caught, a failure in path or logger setup is only
     * printed, and init goes on to the screen data and the screencast manager.
     */
    public void initLogModel(Application mInstance) {
        try {
            StoragePaths.initPaths(mInstance);//初始化路径
            initLogger(getLogPath(), getCLogPath());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private void initLogger(String logPath, String cLogPath) {
        AppLogger.getLogger("mirror").setConfig(new LogConfig(logPath, cLogPath, true, true));
    }

    //获取普通运行日志
    private String getLogPath() {
        // Each call puts the log in a folder named by the current date under logsDir, creating the
        // folder and an empty running_log.txt when missing, so a new day gives a new file. A
        // failed create is only printed and the path is still returned.
        String createDate = DateUtils.getCurrentDate();
        String path = StoragePaths.logsDir + File.separator + createDate;
        StoragePaths.ensureDirectory(path);
        path += File.separator + "running_log.txt";

        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    //获取C日志
    private String getCLogPath() {
        // Same layout as getLogPath, in the same dated folder, for airplay_c_log.txt.
        String createDate = DateUtils.getCurrentDate();
        String path = StoragePaths.logsDir + File.separator + createDate;
        StoragePaths.ensureDirectory(path);
        path += File.separator + "airplay_c_log.txt";
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public static MirrorCastApplication getInstance() {
        // InstanceHolder is loaded on the first call, so the single instance and its handler are
        // created then, and only once.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final MirrorCastApplication instance = new MirrorCastApplication();
    }

    /**
     * 判断是否是TV版本
     *
     * @return boolean
     */
    public boolean isTvDevice() {
        UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        // True only when the current UI mode type is television.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        } else
            return false;
    }

    /**
     * 是否平板设备
     *
     * @return boolean
     */
    public boolean isTabletDevice() {
        // Once setTableDevice has been called, its value wins over the screen check for the rest
        // of the process.
        if (tabletOverride) {
            return isTablet;
        }
        // Masks out the screen-size bits: large and xlarge screens count as tablets, small and
        // normal ones do not.
        return (MirrorCastApplication.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 配置当前设备是否是手机还是平板
     *
     * @param isTablet 当前设备是否是平板
     */
    public void setTableDevice(boolean isTablet) {
        this.tabletOverride = true;
        this.isTablet = isTablet;
    }
}
