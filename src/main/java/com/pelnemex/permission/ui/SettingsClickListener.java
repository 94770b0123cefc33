/*
 * Positive-button handler of the permission dialog: it reports result 2 when startType is set,
 * opens the app's system settings page, and finishes the activity.
 */
package com.pelnemex.permission.ui;

import android.content.DialogInterface;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    SettingsClickListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.startType) {
            activity.setResult(2);
        }
        activity.openAppSettings();
        activity.finish();
    }
}
