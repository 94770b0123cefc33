/*
 * Main-looper Handler that AirplayReceiverManager posts to and hands to its devices; it adds no
 * message handling.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.os.Handler;
import android.os.Looper;

class ReceiverHandler extends Handler {
    final AirplayReceiverManager owner;

    ReceiverHandler(AirplayReceiverManager manager, Looper looper) {
        super(looper);
        this.owner = manager;
    }
}
