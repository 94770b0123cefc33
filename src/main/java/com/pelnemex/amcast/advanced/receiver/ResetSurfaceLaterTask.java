/*
 * Runnable that calls resetSurface on the layout it was built with, for posting that call to a
 * Handler or executor.
 */
package com.pelnemex.amcast.advanced.receiver;

class ResetSurfaceLaterTask implements Runnable {
    final AndroidMirrorLayout layout;

    ResetSurfaceLaterTask(AndroidMirrorLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.resetSurface();
    }
}
