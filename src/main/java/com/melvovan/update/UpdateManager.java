/*
 * Drives an in-app update. The constructor takes the activity's application context, registers the
 * receiver for notification actions, builds the progress notification, creates the update helper
 * and attaches an UpdateCallback; the check itself runs only when setDownloading is called. Fields
 * are package-visible because UpdateCallback, the click listeners and NotificationReceiver read
 * and write them directly. The pending intents built here carry ids 1 to 3, which
 * NotificationReceiver maps to cancel, retry and install.
 */
package com.melvovan.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelnemex.common.GooglePlayUtil;
import com.melvovan.SdkManager;
import com.melvovan.client.StringIds;
import com.melvovan.client.update.UpdateHelper;
import com.melvovan.client.update.UpdateResponse;

import java.io.File;

public class UpdateManager {


    /**
     * Channel id shared by the builder and by the channel created on newer Android versions.
     */
    private final String channelId = "313";
    UpdateHelper updater;
    UpdateResponse.UpdateInfo updateInfo;
    Activity activity;
    Context context;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;

    String downloadDir;
    /**
     * File name inside downloadDir, used both as the download target and for the installer.
     */
    String apkFileName = "upgrade.apk";
    /**
     * Set by setDownloading; while true, UpdateCallback suppresses the no-update toast.
     */
    boolean downloading = false;
    /**
     * One fixed id, so every notify call replaces the same notification.
     */
    int notificationId = 106;


    public BroadcastReceiver downloadReceiver = new NotificationReceiver(this);


    public UpdateManager(Activity activity, int... layoutIds) {
        init(activity);
        startUpdateCheck(layoutIds);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The receiver is registered on the application context in init and is released when a
        // later manager registers its own.
        context.unregisterReceiver(downloadReceiver);
    }

    /**
     * 创建通知栏
     */
    private void createNotification() {

        // Notification channels exist only above N_MR1, so older versions use the builder alone; a
        // failure creating the channel is logged, and the builder is still built.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel(channelId, SdkManager.getInstance().getChannel(), importance);
                mChannel.enableLights(false);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(false);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setWhen(System.currentTimeMillis()).setContentIntent(createContentIntent(0)).setOngoing(false);

        // The small icon comes from getMode and is set only when it is positive.
        int icon = SdkManager.getInstance().getMode();
        if (icon > 0) {
            notificationBuilder.setSmallIcon(icon);
        }

        notificationBuilder.setContentTitle(context.getString(StringIds.server_update_notify_title_wait_download))
                .setContentText(context.getString(StringIds.server_update_notify_download_progress) + "0%").setTicker(context.getString(StringIds.server_update_notify_title_start_download));

        notificationBuilder.setProgress(100, 0, false);

        // Swiping the notification away sends the cancel broadcast, id 1.
        notificationBuilder.setDeleteIntent(createCancelIntent());

    }

    final void installApk() {
        // If downloadDir is null, the app id is used as the directory, as init does.
        if (downloadDir == null) {
            downloadDir = SdkManager.getInstance().getAppId();
        }
        File apkFile = new File(downloadDir, apkFileName);
        GooglePlayUtil.openApk(context, apkFile);
    }

    public PendingIntent createContentIntent(int flags) {
        return PendingIntent.getActivity(context, 0, new Intent(), flags);
    }

    public PendingIntent createCancelIntent() {
        Intent intent = new Intent("com.pelnemex.notifications.update.intent.action");
        intent.putExtra("intent_id_tag", 1);
        // Request codes differ per action (2, 1, 3) so the three pending intents stay distinct;
        // FLAG_UPDATE_CURRENT refreshes the extra on an existing one.
        return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createRetryIntent() {
        Intent intent = new Intent("com.pelnemex.notifications.update.intent.action");
        intent.putExtra("intent_id_tag", 2);
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public PendingIntent createInstallIntent() {
        Intent intent = new Intent("com.pelnemex.notifications.update.intent.action");
        intent.putExtra("intent_id_tag", 3);
        return PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Static, so at most one manager's receiver is registered at a time across instances.
     */
    private static BroadcastReceiver registeredReceiver;

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelnemex.notifications.update.intent.action");
        // Under the class lock, the previous receiver is unregistered before this one is recorded
        // and registered; if the previous one is already unregistered, the
        // IllegalArgumentException is logged and ignored.
        synchronized (UpdateManager.class) {
            if (registeredReceiver != null) {
                try {
                    context.unregisterReceiver(registeredReceiver);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            registeredReceiver = downloadReceiver;
            context.registerReceiver(downloadReceiver, intentFilter);
        }
    }

    private void init(Activity activity) {
        this.activity = activity;
        // context must be set before registerReceiver and createNotification, since both use it.
        context = this.activity.getApplicationContext();
        downloadDir = SdkManager.getInstance().getAppId();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 注册
        registerReceiver();
        // 创建通知
        createNotification();
        // 升级init
        updater = new UpdateHelper(context);
    }

    private void startUpdateCheck(int... layoutIds) {
        // Only attaches the listener; no check starts here.
        updater.setListener(new UpdateCallback(this, layoutIds));
    }

    /**
     * 检查新版本
     */
    public void setDownloading(boolean downloading) {
        // Stores the flag first so that onNoUpdate sees it, then starts the check.
        this.downloading = downloading;
        updater.checkUpdate();
    }

}
