// Stand-in for mvvmhabit's obfuscated toast helper me.goldze.mvvmhabit.utils.h (not served): a(id) short, b(id) long toast.
package me.goldze.mvvmhabit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import me.goldze.mvvmhabit.base.BaseApplication;

public final class h {
    public static void a(int stringId) {
        show(stringId, Toast.LENGTH_SHORT);
    }

    public static void b(int stringId) {
        show(stringId, Toast.LENGTH_LONG);
    }

    private static void show(int stringId, int duration) {
        Runnable toast = () -> Toast.makeText(BaseApplication.getApp(), stringId, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }
}
