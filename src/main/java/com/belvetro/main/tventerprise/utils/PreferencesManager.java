/*
 * A lazily created singleton that reads and writes int and boolean values in private
 * SharedPreferences files, named by the caller on each call. It uses the application context taken
 * when the single instance is built.
 */
package com.belvetro.main.tventerprise.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnemex.baselib.tventerprise.GlobalApplication;

public class PreferencesManager {
    private Context context;

    /**
     * The holder class is initialised on the first getInstance call. JVM class initialisation
     * makes sure exactly one instance is created, even when several threads call at once.
     */
    private static class InstanceHolder {
        public static final PreferencesManager INSTANCE = new PreferencesManager();
    }

    public static com.belvetro.main.tventerprise.utils.PreferencesManager getInstance() {
        return com.belvetro.main.tventerprise.utils.PreferencesManager.InstanceHolder.INSTANCE;
    }

    /**
     * commit writes synchronously, so the value is stored when this returns, but the calling
     * thread blocks until then.
     */
    public void putInt(String fileName, String key, int value) {
        //获取SharedPreferences对象
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // 获取编辑器
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        //提交修改
        edit.commit();
    }

    private PreferencesManager() {
        // GlobalApplication must already provide its context before the first getInstance call. If
        // it returns null, every later read or write throws NullPointerException.
        context = GlobalApplication.getAppContext();
    }

    public int getInt(String fileName, String key, int d) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getInt(key, d);
    }

    /**
     * The Boolean default is auto-unboxed, so passing null throws NullPointerException.
     */
    public boolean getBoolean(String fileName, String key, Boolean d) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, d);
    }

    /**
     * The Boolean value is auto-unboxed when stored, so null throws NullPointerException.
     */
    public void putBoolean(String fileName, String key, Boolean value) {
        //获取SharedPreferences对象
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // 获取编辑器
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        //提交修改
        edit.commit();
    }
}
