/*
 * Handles the cancel button of TvPermissionsActivity's settings dialog: it reports result code 1
 * only when the caller asked for a result, then always closes the activity.
 */
package com.belvetro.main.tventerprise.page;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final TvPermissionsActivity activity;

    CancelClickListener(TvPermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.returnResult) {
            this.activity.setResult(1);
        }
        this.activity.finish();
    }
}
