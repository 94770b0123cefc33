package com.pelnemex.common.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage: one SharedPreferences file per file name. init must run before the getters
 * and putters.
 */
public class StorageManager {
    private static final StorageManager instance = new StorageManager();
    private Context context;

    public static StorageManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    private SharedPreferences prefs(String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String fileName, String key, String defValue) {
        return prefs(fileName).getString(key, defValue);
    }

    public void putString(String fileName, String key, String value) {
        prefs(fileName).edit().putString(key, value).apply();
    }

    public long getLong(String fileName, String key, long defValue) {
        return prefs(fileName).getLong(key, defValue);
    }

    public void putLong(String fileName, String key, long value) {
        prefs(fileName).edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String fileName, String key, boolean defValue) {
        return prefs(fileName).getBoolean(key, defValue);
    }

    public void putBoolean(String fileName, String key, boolean value) {
        prefs(fileName).edit().putBoolean(key, value).apply();
    }
}
