// Stand-in for mvvmhabit's obfuscated view adapter me.goldze.mvvmhabit.binding.viewadapter.view.c (not served): click command.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.b;

public final class c {
    /** Clicks run the command; with throttleFirst, clicks within 1 s of the last run are dropped. */
    public static void a(View view, b command, boolean throttleFirst) {
        long[] last = {-1000L};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (throttleFirst && now - last[0] < 1000L) return;
            last[0] = now;
            if (command != null) command.execute();
        });
    }
}
