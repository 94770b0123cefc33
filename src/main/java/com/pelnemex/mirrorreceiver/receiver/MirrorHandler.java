/*
 * Handler on a caller-chosen Looper that keeps its PCMirrorManager owner. It adds no message
 * handling.
 */
package com.pelnemex.mirrorreceiver.receiver;

import android.os.Handler;
import android.os.Looper;

class MirrorHandler extends Handler {
    final PCMirrorManager owner;

    MirrorHandler(PCMirrorManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
}
