/*
 * Runnable wrapper around the layout's resetSurface, so the call can be posted and run later.
 */
package com.pelnemex.amcast.advanced.receiver;

class ResetSurfaceTask implements Runnable {
    final AndroidMirrorLayout layout;

    ResetSurfaceTask(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.resetSurface();
    }
}
