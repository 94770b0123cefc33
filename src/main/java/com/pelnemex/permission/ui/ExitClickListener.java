/*
 * Negative-button handler of the permission dialog: it reports result 1 when startType is set,
 * then finishes the activity.
 */
package com.pelnemex.permission.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    ExitClickListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.startType) {
            activity.setResult(1);
        }
        activity.finish();
    }
}
