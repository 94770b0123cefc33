/*
 * Shows a password dialog on the activity with PasswordDialogCallback attached, which retries the
 * link with the entered password or finishes the activity.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.mirrorreceiver.vnc.dialog.PasswordDialog;

class ShowPasswordDialogTask implements Runnable {

    final VncCanvasActivity activity;

    ShowPasswordDialogTask(VncCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PasswordDialog dialog = new PasswordDialog(activity);
        dialog.setListener(new PasswordDialogCallback(this));
        dialog.show();
    }
}
