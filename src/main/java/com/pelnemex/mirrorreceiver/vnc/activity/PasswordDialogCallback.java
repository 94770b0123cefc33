/*
 * Handles the password dialog's outcome: a confirmed password is set on the activity's connection
 * before linkVnc is called, and cancelling finishes the activity.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.mirrorreceiver.vnc.dialog.PasswordDialog;

class PasswordDialogCallback implements PasswordDialog.PasswordListener {

    final ShowPasswordDialogTask owner;

    PasswordDialogCallback(ShowPasswordDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String password) {
        owner.activity.connection.setPassword(password);
        owner.activity.linkVnc();
    }

    @Override
    public void onCancel() {
        owner.activity.finish();
    }
}
