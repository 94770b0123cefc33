package com.pelnemex.mirrorcast.facade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.pelnemex.mirrorcast.MirrorCastApplication;

/**
 * The foreground notification of the cast services: the device name, the app's icon, and a tap that sends
 * the app's notification intent (a service intent) given to MirrorCastApplication.init.
 */
public class NotificationHelper {
    private static final NotificationHelper instance = new NotificationHelper();
    private static final String CHANNEL_ID = "mirror_cast";

    public static class NotificationInfo {
        public Notification notification;
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    public NotificationInfo buildNotificationInfo() {
        Context context = MirrorCastApplication.getContext();
        MirrorCastApplication app = MirrorCastApplication.getInstance();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Mirror", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(app.getNotificationIcon()).setContentTitle(app.getDeviceName()).setOngoing(true);
        if (app.getNotificationIntent() != null) {
            builder.setContentIntent(PendingIntent.getService(context, 0, app.getNotificationIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        NotificationInfo info = new NotificationInfo();
        info.notification = builder.build();
        return info;
    }
}
