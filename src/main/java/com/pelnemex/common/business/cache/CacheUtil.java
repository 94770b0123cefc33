package com.pelnemex.common.business.cache;

import android.content.Context;

/**
 * Keeps the computed device hash in the "app_cache" preferences.
 */
public class CacheUtil {
    public static String getDeviceHash(Context context) {
        return context.getSharedPreferences("app_cache", Context.MODE_PRIVATE).getString("device_hash", "");
    }

    public static void saveDeviceHash(Context context, String hash) {
        context.getSharedPreferences("app_cache", Context.MODE_PRIVATE).edit().putString("device_hash", hash).apply();
    }
}
