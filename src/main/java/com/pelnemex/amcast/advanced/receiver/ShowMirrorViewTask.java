/*
 * Runnable that swaps the layout's display from mImageView to mMirrorLayout by hiding the first
 * and showing the second.
 */
package com.pelnemex.amcast.advanced.receiver;

import android.view.View;

class ShowMirrorViewTask implements Runnable {
    final AndroidMirrorLayout layout;

    ShowMirrorViewTask(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.mImageView.setVisibility(View.GONE);
        layout.mMirrorLayout.setVisibility(View.VISIBLE);
    }
}
