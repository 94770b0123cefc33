/*
 * Holds app-wide state in one lazily created shared instance. init stores the application and its
 * context, builds the device name from the app name and the device model, initializes storage, and
 * then measures the screen into static fields. The measurement sets orientation by device class:
 * non-tablets end with height >= width, tablets with width >= height. getContext and getDeviceName
 * return null until init has run, and the running flag is only set and read by callers.
 */
package com.pelnemex.mirrorreceiver;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pelnemex.common.logger.AppLogger;
import com.pelnemex.common.storage.StorageManager;

public class AppManager {
    private final String logTag = "MirrorCastApplication";

    private String appName;
    private boolean running;
    private String deviceName;

    /**
     * These are static so they can be read without the instance; they stay 0 until init has run
     * initScreenData.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;
    public static int mScreenDensity;

    private Context mContext;

    public AppManager() {

    }

    public static AppManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE the first time getInstance touches this holder, and class
     * initialization is thread-safe, so no locking is needed.
     */
    private static class InstanceHolder {
        static final AppManager INSTANCE = new AppManager();
    }

    private Application application;

    @SuppressLint("NewApi")
    private void initScreenData() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Below API 17, getMetrics is used, which can leave out system decoration areas; from 17
        // on, getRealMetrics reports the full display.
        if (currentapiVersion < 17) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            wm.getDefaultDisplay().getRealMetrics(dm);
        }
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mScreenDensity = dm.densityDpi;
        // Phones keep portrait dimensions (height >= width), tablets landscape ones
        if (!isTablet(mContext)) {
            AppLogger.log(logTag, "不是平板 切换分辨率!");
            // For example, a phone reporting 1920x1080 ends with width 1080 and height 1920.
            if (mScreenHeight < mScreenWidth) {
                int temp = mScreenHeight;
                mScreenHeight = mScreenWidth;
                mScreenWidth = temp;
            }
        } else {
            AppLogger.log(logTag, "是平板 切换分辨率!");
            if (mScreenHeight > mScreenWidth) {
                int temp = mScreenHeight;
                mScreenHeight = mScreenWidth;
                mScreenWidth = temp;
            }
        }
        AppLogger.log(logTag, "initScreenData mScreenH:" + mScreenHeight + "mScreenW:" + mScreenWidth);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isRunning() {
        return running;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Application application, String appName) {
        this.application = application;
        this.appName = appName;
        deviceName = this.appName + "[" + android.os.Build.MODEL + "]";
        // This must come before initScreenData, which reads mContext.
        mContext = application.getApplicationContext();
        StorageManager.getInstance().init(this.application);
        initScreenData();
    }

    public boolean isTablet(Context context) {
        // Keeps only the size bits of screenLayout, so both LARGE and XLARGE screens count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
