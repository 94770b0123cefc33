/*
 * Built with the no-argument Handler constructor, so posts run on the looper of the thread that
 * creates it.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import android.os.Handler;

class UiHandler extends Handler {

    final VncCanvasActivity activity;

    UiHandler(VncCanvasActivity activity) {
        this.activity = activity;
    }

}
