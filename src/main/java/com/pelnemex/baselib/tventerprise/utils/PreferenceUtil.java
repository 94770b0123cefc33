/*
 * Singleton that reads and writes boolean values in private SharedPreferences files named by the
 * caller. It uses the application context captured once, when the instance is first created.
 */
package com.pelnemex.baselib.tventerprise.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.baselib.tventerprise.GlobalApplication;

public class PreferenceUtil {
    private Context context;

    /**
     * Runs once, on the first getInstance call, so that call must come after GlobalApplication can
     * supply its context.
     */
    private PreferenceUtil() {
        context = GlobalApplication.getAppContext();
    }

    public static PreferenceUtil getInstance() {
        return PreferenceUtilHolder.instance;
    }

    private static class PreferenceUtilHolder {
        public static final PreferenceUtil instance = new PreferenceUtil();
    }

    public void putBoolean(String fileName, String key, Boolean value) {
        SharedPreferences pref = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        // commit writes to disk synchronously on the calling thread, and its success result is
        // discarded.
        editor.commit();
    }

    public boolean getBoolean(String fileName, String key, Boolean value) {
        SharedPreferences pref = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return pref.getBoolean(key, value);
    }
}
