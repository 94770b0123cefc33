/*
 * Reacts to update-checker events for one UpdateManager: a found update opens a confirmation
 * dialog, download events rewrite the manager's shared notification builder and re-post it under
 * one id, and completion opens the installer. All handlers read and write manager fields, so the
 * updateInfo set in onCheckResult is what a confirm click and a retry later use.
 */
package com.melvovan.update;

import android.text.TextUtils;
import android.widget.Toast;

import com.pelnemex.common.LanguageUtil;
import com.pelnemex.common.LocaleUtil;
import com.melvovan.client.StringIds;
import com.melvovan.client.update.UpdateListener;
import com.melvovan.client.update.UpdateResponse;

class UpdateCallback implements UpdateListener {
    final UpdateManager manager;
    /**
     * Optional dialog layout overrides; only the first entry is used, and an empty array keeps the
     * dialog's default layout.
     */
    final int[] layoutIds;

    UpdateCallback(UpdateManager managerN, int[] layoutIds) {
        this.manager = managerN;
        this.layoutIds = layoutIds;
    }
    /**
     * 1：新版本
     */
    @Override
    public void onCheckResult(int code, Object result) {
        // Any other code is ignored, so the result is cast to update info only for code 1.
        if (code == 1) {
            manager.updateInfo = (UpdateResponse.UpdateInfo) result;
            String title = manager.context.getString(StringIds.server_update_dialog_title) + " (v" + manager.updateInfo.version + ")";
            String content = null;
            if (!TextUtils.isEmpty(manager.updateInfo.changelog)) {
                // Tries the changelog for the device locale's code, then English if that is empty;
                // content stays null when the info has no changelog at all.
                String languageCode = LanguageUtil.toPlatformCode(LocaleUtil.getLocaleString());
                content = manager.updateInfo.getChangelogByLanguage(languageCode);
                if (TextUtils.isEmpty(content)) {
                    content = manager.updateInfo.getChangelogByLanguage("en");
                }
            }

            // Nothing is shown when the activity is null or finishing, but the update info has
            // already been stored.
            if (manager.activity != null && !manager.activity.isFinishing()) {
                UpdateDialog dialog = new UpdateDialog(manager.activity);
                if (layoutIds.length > 0) {
                    dialog.setLayoutId(layoutIds[0]);
                }
                dialog.setContent(title, content);
                dialog.setCancelListener(new DismissListener(this, dialog));
                dialog.setConfirmListener(new InstallClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    public void onDownloadComplete() {
        String msg = manager.context.getString(StringIds.server_update_notify_title_download_finish);
        manager.notificationBuilder.setContentTitle(msg).setContentText(manager.context.getString(StringIds.server_update_notify_click_install));
        manager.notificationBuilder.setProgress(100, 100, false);
        manager.notificationBuilder.setAutoCancel(true);
        // Tapping the finished notification sends the install broadcast, id 3.
        manager.notificationBuilder.setContentIntent(manager.createInstallIntent());
        manager.notificationManager.notify(manager.notificationId, manager.notificationBuilder.build());
        Toast.makeText(manager.context, msg, Toast.LENGTH_SHORT).show();

        // Also opens the installer right away, without waiting for a tap.
        manager.installApk();
    }

    @Override
    public void onNoUpdate() {
        // The newest-version toast is suppressed while the downloading flag set through
        // setDownloading is true.
        if (!manager.downloading) {
            Toast.makeText(manager.context, manager.context.getString(StringIds.server_update_version_newest), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadReady() {

    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadProgress(int downloaded, int total) {
        // Multiplies as long so that large counts do not overflow: 30,000,000 of 60,000,000 gives
        // 3,000,000,000 before dividing, which is past the int range, and yields 50; the clamp
        // keeps the bar within 0..100.
        int progress = (int) (downloaded * 100L / total);
        progress = Math.max(Math.min(progress, 100), 0);
        manager.notificationBuilder.setContentTitle(manager.context.getString(StringIds.server_update_notify_title_downloading)).setContentText(manager.context.getString(StringIds.server_update_notify_download_progress) + progress + "%");
        manager.notificationBuilder.setContentIntent(manager.createContentIntent(0));
        manager.notificationBuilder.setProgress(100, progress, false);
        manager.notificationManager.notify(manager.notificationId, manager.notificationBuilder.build());
    }

    @Override
    public void onCheckStart() {

    }

    @Override
    public void onDownloadFailed() {
        // Cancels the updater, then points the notification at the retry broadcast, id 2, so that
        // a tap restarts the download.
        manager.updater.cancel();
        String msg = manager.context.getString(StringIds.server_update_notify_title_download_fail);
        manager.notificationBuilder.setContentTitle(msg);
        manager.notificationBuilder.setContentIntent(manager.createRetryIntent());
        manager.notificationManager.notify(manager.notificationId, manager.notificationBuilder.build());
        Toast.makeText(manager.context, msg, Toast.LENGTH_SHORT).show();
    }

}
