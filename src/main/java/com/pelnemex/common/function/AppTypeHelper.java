package com.pelnemex.common.function;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app type (distribution channel) built into the package: manifest meta-data "APP_TYPE".
 */
public class AppTypeHelper {
    public static String getBuildInAppType(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("APP_TYPE", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
