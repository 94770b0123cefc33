/*
 * A Handler tied to the given looper (the main one, in AndroidDisplayService) that keeps its
 * service; it overrides no message handling.
 */
package com.pelnemex.amcastreceiver.service;

import android.os.Handler;
import android.os.Looper;

class ServiceHandler extends Handler {
    final AndroidDisplayService owner;

    ServiceHandler(AndroidDisplayService owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
}
