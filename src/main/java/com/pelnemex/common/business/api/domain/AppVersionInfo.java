package com.pelnemex.common.business.api.domain;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Application version information.
 * <p>
 * This class holds the version code and version name of the application,
 * read from PackageManager during initialization.
 * 
 * <p><b>Usage:</b></p>
 * <pre>
 * {@code
 * AppVersionInfo info = new AppVersionInfo();
 * info.loadVersionInfo(context);
 * }
 * </pre>
 */
public class AppVersionInfo {
    /**
     * Version code (integer used for version comparison).
     */
    private int versionCode;
    
    /**
     * Version name (display string like "1.2.3").
     */
    private String versionName;

    /**
     * Gets the version code.
     *
     * @return The version code
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Gets the version name.
     *
     * @return The version name
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Loads version information from PackageManager.
     * 
     * <p>Reads versionCode and versionName from the application package.
     *
     * @param context The Context to read package information from
     */
    public void loadVersionInfo(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            // Flag 0 requests only the basic package fields, which include both version values.
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // The int versionCode is deprecated from API 28 in favour of the long version code.
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            // On failure versionCode stays 0 and versionName stays null, or both keep values from
            // an earlier load.
            e.printStackTrace();
        }
    }
}
