package com.pelnemex.common.business.api.domain;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelnemex.common.CommonApplication;
import com.pelnemex.common.business.cache.AppCache;
import com.pelnemex.common.function.AppTypeHelper;

/**
 * Application metadata configuration.
 * <p>
 * This class holds metadata information read from the AndroidManifest.xml
 * meta-data tags including debug mode, build date, and app type.
 * 
 * <p><b>Meta-data Keys:</b></p>
 * <ul>
 *   <li><b>debug_switch:</b> Debug mode flag</li>
 *   <li><b>build_date:</b> Build date string</li>
 * </ul>
 */
public class MetaDataConfig {
    /**
     * Debug tag for logging.
     */
    private final String tag = "MetaData";
    
    /**
     * Distribution channel identifier.
     */
    private String channel = "";
    
    /**
     * Debug mode flag (true = debug build, false = release build).
     */
    private boolean debugSwitch = true;
    
    /**
     * Build date string from meta-data.
     */
    private String buildDate = "";
    
    /**
     * Built-in app type.
     */
    private String buildInAppType = "";
    
    /**
     * Current app type (may be cached value).
     */
    private String appType = "";
    
    /**
     * Cached type value.
     */
    private String cacheType = "";

    /**
     * Gets the app type.
     *
     * @return The app type
     */
    public String getAppType() {
        return appType;
    }

    public String getAppKey() {
        return appType;
    }

    public String getAppChannel() {
        return appType;
    }

    /**
     * Gets the build date.
     *
     * @return The build date string
     */
    public String getBuildDate() {
        return buildDate;
    }

    /**
     * Gets the built-in app type.
     *
     * @return The built-in app type
     */
    public String getBuildInAppType() {
        return buildInAppType;
    }

    /**
     * Checks if the app is running in debug mode.
     *
     * @return True if in debug mode, false otherwise
     */
    public boolean isDebug() {
        return debugSwitch;
    }

    /**
     * Sets the cache type.
     * 
     * <p>Also updates the cached value.
     *
     * @param cacheType The cache type to set
     */
    public void setCacheType(String cacheType) {
        // Persists through CommonApplication.getContext() rather than a context argument.
        this.cacheType = cacheType;
        AppCache.saveCacheType(CommonApplication.getContext(), cacheType);
    }

    /**
     * Sets the app type.
     * 
     * <p>Also updates the cached value.
     *
     * @param appType The app type to set
     */
    public void setAppType(String appType) {
        // Changes the in-memory and cached type only, while buildInAppType stays as loaded.
        this.appType = appType;
        AppCache.saveAppType(CommonApplication.getContext(), appType);
    }

    /**
     * Sets the distribution channel.
     *
     * @param channel The channel identifier
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Loads metadata from AndroidManifest.xml.
     * 
     * <p>Reads meta-data tags from application info and loads
     * the built-in and cached app type information.
     *
     * @param context The application context
     */
    public void loadMetaData(Context context) {
        try {
            final PackageManager pm = context.getPackageManager();
            final String packName = context.getPackageName();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            // If the manifest declares no meta-data, debugSwitch reads as false and buildDate
            // keeps its default. A missing debug_switch key reads as false.
            debugSwitch = applicationInfo.metaData != null && applicationInfo.metaData.getBoolean("debug_switch");
            // A missing build_date key gives null, not the empty default.
            buildDate = applicationInfo.metaData != null ? applicationInfo.metaData.getString("build_date") : buildDate;
            buildInAppType = AppTypeHelper.getBuildInAppType(context);
            String cacheAppType = AppCache.getAppType(context);
            Log.e(tag, "initMetaData buildDate=" + buildDate + ", buildInAppType=" + buildInAppType + ", isDebug= " + debugSwitch + ", cacheAppType=" + cacheAppType);
            // A cached type wins over the built-in one. On the first run the built-in type is
            // saved, so later runs keep it even if a newer build reports another type.
            if (!TextUtils.isEmpty(cacheAppType)) {
                appType = cacheAppType;
            } else {
                appType = buildInAppType;
                AppCache.saveAppType(context, buildInAppType);
            }
            cacheType = AppCache.getCacheType(context);

        } catch (Exception e) {
            // A failure part-way leaves fields read so far updated and the rest at their previous
            // values.
            e.printStackTrace();
        }
    }


}
