/*
 * A notification listener that stores whether it is alive in MirrorSettingManager, true from
 * onCreate and false from onDestroy. While the hide-notification setting is on and at least one
 * MirrorSocketServlet2 client is connected, it cancels each newly posted notification by its key.
 * Its other callbacks only log or defer to the base class.
 */
package com.pelnemex.mirrorcast.service;

import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.pelnemex.mirrorcast.manager.MirrorSettingManager;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet2;

public class NotificationMonitorService extends NotificationListenerService {
    private final String tag = "NotificationMService";

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MirrorSettingManager.getInstance().setNotifyServiceStart(true);
        Log.d(tag, "onCreate");
    }


    @Override
    public void onDestroy() {
        Log.d(tag, "onDestroy");
        MirrorSettingManager.getInstance().setNotifyServiceStart(false);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (MirrorSettingManager.getInstance().isHideNotification() && MirrorSocketServlet2.getClients().size() > 0) {
            // The notification is cancelled for everyone, not just hidden from the mirrored
            // stream.
            cancelNotification(sbn.getKey());
            return;
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.d(tag, "onNotificationRemoved");
    }
}
