// Stand-in for mvvmhabit's BaseApplication (me.goldze:mvvmhabit, not served): keeps the app for the helpers and tracks activities.
package me.goldze.mvvmhabit.base;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application app;

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        registerActivityLifecycleCallbacks(a.c());
    }
}
