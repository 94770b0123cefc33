/*
 * A Handler bound to the looper passed in, keeping the MirrorCastApplication that created it;
 * messages get only the base Handler handling, which does nothing with them.
 */
package com.pelnemex.mirrorcast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {
    final MirrorCastApplication owner;

    MainThreadHandler(MirrorCastApplication owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
