/*
 * Runnable that makes the layout's black-screen image visible; HideBlackScreenTask reverses it.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.view.View;

class ShowBlackScreenTask implements Runnable {
    final AndroidMirrorLayout layout;

    ShowBlackScreenTask(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.mBlackScreenIv.setVisibility(View.VISIBLE);
    }
}
