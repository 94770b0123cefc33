/*
 * Handles the settings button of TvPermissionsActivity's dialog: it reports result code 2 if a
 * result was asked for, opens the app's system settings page, then finishes the permission screen.
 */
package com.belvetro.main.tventerprise.page;

import android.content.DialogInterface;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final TvPermissionsActivity activity;

    SettingsClickListener(TvPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.returnResult) {
            this.activity.setResult(2);
        }
        this.activity.openAppSettings();
        this.activity.finish();
    }
}
