/*
 * Static helpers over one private SharedPreferences file named config. Whichever call comes first
 * opens it, and all later calls reuse it, so their Context arguments are ignored.
 */
package com.pelnemex.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtil {
    private static SharedPreferences preferences;

    public static void putString(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // putString writes synchronously with commit, while putBoolean uses apply, which returns
        // before the disk write finishes.
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Returns null when the key has never been stored.
        return preferences.getString(key, null);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defValue);
    }
}
