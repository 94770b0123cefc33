/*
 * Handler bound to the given Looper that keeps a reference to its MirrorDisplayManager; it adds no
 * message handling of its own.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.os.Handler;
import android.os.Looper;

class ManagerHandler extends Handler {
    final MirrorDisplayManager owner;

    ManagerHandler(MirrorDisplayManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
}
