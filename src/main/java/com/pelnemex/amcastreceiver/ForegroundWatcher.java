package com.pelnemex.amcastreceiver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelnemex.amcastreceiver.manager.TaskExecutor;

/**
 * Closes every sender channel once the app has left the foreground (checked when an activity
 * stops).
 */
class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    final MirrorCastManager manager;

    ForegroundWatcher(MirrorCastManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!manager.isAppInForeground(activity)) {
            TaskExecutor.getShortPool().execute(new CloseAllDevicesTask(this));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
