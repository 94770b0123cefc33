/*
 * A Handler that runs on the given looper and keeps a reference to the drawing activity; it adds
 * no message handling of its own.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.os.Handler;
import android.os.Looper;

class OwnerHandler extends Handler {
    final VncDrawActivity delegate;

    OwnerHandler(VncDrawActivity onOffsetChangeListener, Looper uiLoop) {
        super(uiLoop);
        delegate = onOffsetChangeListener;
    }

}
