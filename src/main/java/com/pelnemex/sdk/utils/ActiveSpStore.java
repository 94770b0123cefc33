/*
 * Wraps the private SharedPreferences file "active_info" as one process-wide instance, holding
 * activation entries and the stored device instance id. The holder class creates the instance on
 * the first getInstance call, and the context must be set before any read or write has an effect.
 */
package com.pelnemex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ActiveSpStore {

    private Context context;

    private ActiveSpStore() {
    }

    public static ActiveSpStore getInstance() {
        return ActiveSpHolder.INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * While no context is set this returns null rather than defValue; callers using
     * TextUtils.isEmpty treat both alike.
     */
    public String getString4(String key, String defValue) {
        if (context == null) {
            return null;
        }

        final SharedPreferences preferences = context.getSharedPreferences("active_info", Context.MODE_PRIVATE);

        return preferences.getString(key, defValue);

    }


    public void putString(String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("active_info", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously and blocks the calling thread until done.
        editor.commit();
    }

    /**
     * The JVM initialises this class only on first access, which yields a single instance without
     * explicit locking.
     */
    private static class ActiveSpHolder {
        public static final ActiveSpStore INSTANCE = new ActiveSpStore();
    }

}
