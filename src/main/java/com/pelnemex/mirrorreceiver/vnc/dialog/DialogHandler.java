/*
 * Main-looper Handler that only holds its password dialog and overrides no message handling.
 */
package com.pelnemex.mirrorreceiver.vnc.dialog;

import android.os.Handler;
import android.os.Looper;

class DialogHandler extends Handler {
    DialogHandler(PasswordDialog dialog, Looper mainLooper) {
        super(mainLooper);
        this.dialog = dialog;
    }

    final PasswordDialog dialog;
}
