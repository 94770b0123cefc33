/*
 * Wraps Android SharedPreferences for callers that name the preference file on every call. One
 * lazily created instance takes its Context from AppManager and opens the named file in
 * MODE_PRIVATE on each save or read. Reads return the caller's default when the key is absent.
 */
package com.pelnemex.mirrorreceiver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.mirrorreceiver.AppManager;

public class PreferencesManager {
    private Context context;

    public static PreferencesManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Runs once, on the first getInstance call through the holder class, so AppManager must
     * already hold a Context by then.
     */
    private PreferencesManager() {
        context = AppManager.getInstance().getContext();
    }

    public void saveString(String prefsName, String key, String value) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        sharedPreferences.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        sharedPreferences.commit();
    }

    public String getString3(String prefsName, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, value);
    }
    public int getInt3(String prefsName, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, value);
    }

    /**
     * The Boolean default is unboxed for getBoolean, so a null default throws.
     */
    public boolean getBoolean4(String prefsName, String key, Boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, value);
    }

    private static class SingletonHolder {
        public static final PreferencesManager INSTANCE = new PreferencesManager();
    }
}
