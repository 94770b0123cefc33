// Stand-in for mvvmhabit's obfuscated activity manager me.goldze.mvvmhabit.base.a (not served): c() = instance, a() = exit (finish all).
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class a implements Application.ActivityLifecycleCallbacks {
    private static final a INSTANCE = new a();
    private final List<Activity> activities = new ArrayList<>();

    public static a c() {
        return INSTANCE;
    }

    /** Exits the app: every live activity is finished; their onDestroy stops the receivers. */
    public void a() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
