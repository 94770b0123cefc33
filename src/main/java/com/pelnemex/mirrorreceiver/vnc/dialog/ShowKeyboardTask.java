/*
 * Delayed task from PasswordDialog.onCreate that focuses the password field, then asks the input
 * method manager to show the keyboard.
 */
package com.pelnemex.mirrorreceiver.vnc.dialog;

class ShowKeyboardTask implements Runnable {
    ShowKeyboardTask(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    final PasswordDialog dialog;

    @Override
    public void run() {
        dialog.passwordField.requestFocus();
        dialog.inputMethodManager.showSoftInput(dialog.passwordField, 0);
    }
}
