// Stand-in for mvvmhabit's obfuscated logger me.goldze.mvvmhabit.utils.a (not served): a(..) debug, b(..) error, a(boolean) on/off.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public final class a {
    private static final String TAG = "MVVMHabit";
    private static volatile boolean enabled = true;

    public static void a(boolean enable) {
        enabled = enable;
    }

    public static void a(String msg) {
        a(TAG, msg);
    }

    public static void a(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
