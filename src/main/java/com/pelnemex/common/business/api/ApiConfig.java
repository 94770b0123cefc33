package com.pelnemex.common.business.api;

import android.app.Application;
import android.content.Context;

import com.pelnemex.common.business.api.domain.AppVersionInfo;
import com.pelnemex.common.business.api.domain.DisplayInfo;
import com.pelnemex.common.business.api.domain.MetaDataConfig;

/**
 * Central API configuration holder.
 * <p>
 * This class provides centralized access to application configuration including
 * app version info, display information, and metadata. Must be initialized
 * before accessing other components.
 * 
 * <p><b>Initialization:</b></p>
 * <pre>
 * {@code
 * ApiConfig.init(application);
 * }
 * </pre>
 */
public class ApiConfig {

    /**
     * App version information.
     */
    private static final AppVersionInfo appInfo = new AppVersionInfo();
    
    /**
     * App display information (screen resolution, DPI).
     */
    private static final DisplayInfo displayInfo = new DisplayInfo();
    
    /**
     * App metadata configuration.
     */
    private static final MetaDataConfig metaData = new MetaDataConfig();

    /**
     * Gets the metadata configuration.
     *
     * @return The metadata configuration
     */
    public static MetaDataConfig getMetaData() {
        // Until init runs, the holders keep their defaults: versionName null, versionCode 0,
        // display sizes 0, debug true.
        return metaData;
    }

    /**
     * Gets the display information.
     *
     * @return The display information
     */
    public static DisplayInfo getDisplayInfo() {
        return displayInfo;
    }

    /**
     * Gets the app version information.
     *
     * @return The app version information
     */
    public static AppVersionInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Initializes configuration from application context.
     * 
     * <p>Must be called before accessing any other API methods.
     *
     * @param application The application instance
     */
    public static void init(Application application) {
        // Throws before touching any holder, so a null argument leaves all three at their
        // defaults.
        if (application == null) {
            throw new RuntimeException("AppConfig init, application is null!");
        }
        // The holders are final and shared, so calling init again reloads them in place from the
        // application context.
        Context context = application.getApplicationContext();
        getAppInfo().loadVersionInfo(context);
        getDisplayInfo().loadDisplayMetrics(context);
        // Metadata loads last; it also reads and writes the app type cache.
        getMetaData().loadMetaData(context);
    }
}
