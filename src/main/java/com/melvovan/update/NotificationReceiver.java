/*
 * Turns broadcasts carrying the update action into download control: the integer extra picks
 * cancel (1), retry (2) or install (3), matching the ids that UpdateManager's createCancelIntent,
 * createRetryIntent and createInstallIntent put in.
 */
package com.melvovan.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotificationReceiver extends BroadcastReceiver {
    final UpdateManager manager;

    NotificationReceiver(UpdateManager managerN) {
        this.manager = managerN;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.pelnemex.notifications.update.intent.action")) {
            // When the extra is absent, this gives -1, which matches no case, so the broadcast is
            // ignored.
            int id = intent.getIntExtra("intent_id_tag", -1);
            switch (id) {
                case 1:
                    if (manager.updater != null) {
                        manager.updater.cancel();
                    }
                    break;

                case 2:
                    if (manager.updateInfo != null) {
                        manager.updater.startDownload(manager.updateInfo, manager.downloadDir, manager.apkFileName);
                    }
                    break;

                case 3:
                    manager.installApk();
                    break;
            }
        }
    }

}
