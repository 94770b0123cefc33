/*
 * Runnable that sets the layout's black-screen image to GONE; it is the counterpart of
 * ShowBlackScreenTask.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.view.View;

class HideBlackScreenTask implements Runnable {
    final AndroidMirrorLayout layout;

    HideBlackScreenTask(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.mBlackScreenIv.setVisibility(View.GONE);
    }
}
