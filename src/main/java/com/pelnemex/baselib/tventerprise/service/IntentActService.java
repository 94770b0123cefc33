package com.pelnemex.baselib.tventerprise.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Started from a notification: opens the page whose route is in the extra "activityPath".
 */
public class IntentActService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String path = intent == null ? null : intent.getStringExtra("activityPath");
        if (!TextUtils.isEmpty(path)) {
            new Handler(Looper.getMainLooper()).post(new NavigateRunnable(this, path));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
