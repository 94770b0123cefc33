/*
 * Click handler for the update dialog's yes button: it closes the dialog, starts downloading the
 * stored update info to the manager's directory and file name, and posts the notification.
 */
package com.melvovan.update;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final UpdateCallback owner;
    final UpdateDialog dialog;

    InstallClickListener(UpdateCallback owner, UpdateDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.manager.updater.startDownload(owner.manager.updateInfo, owner.manager.downloadDir, owner.manager.apkFileName);
        // Uses the shared notification id, so later progress updates replace this notification.
        owner.manager.notificationManager.notify(owner.manager.notificationId, owner.manager.notificationBuilder.build());
    }
}
