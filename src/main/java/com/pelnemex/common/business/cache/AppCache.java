package com.pelnemex.common.business.cache;

import android.content.Context;

/**
 * Keeps the app type and cache type in the "app_cache" preferences.
 */
public class AppCache {
    private static final String FILE = "app_cache";

    public static String getAppType(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("app_type", "");
    }

    public static void saveAppType(Context context, String appType) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("app_type", appType).apply();
    }

    public static String getCacheType(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString("cache_type", "");
    }

    public static void saveCacheType(Context context, String cacheType) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString("cache_type", cacheType).apply();
    }
}
