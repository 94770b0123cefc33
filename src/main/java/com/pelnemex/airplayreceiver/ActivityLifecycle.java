package com.pelnemex.airplayreceiver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app and tells the hub whether it is in the foreground.
 */
class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    final AirplayHub hub;
    private int started;

    ActivityLifecycle(AirplayHub hub) {
        this.hub = hub;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        hub.setForeground(++started > 0);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
        hub.setForeground(started > 0);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
