package com.zhy.http.okhttp.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The platform's delivery executor: runs callbacks on the main thread.
 */
public class c {
    private static final c instance = new c();
    private final Executor executor;

    private c() {
        Handler handler = new Handler(Looper.getMainLooper());
        executor = handler::post;
    }

    public static c b() {
        return instance;
    }

    public Executor a() {
        return executor;
    }

    public void a(Runnable runnable) {
        executor.execute(runnable);
    }
}
