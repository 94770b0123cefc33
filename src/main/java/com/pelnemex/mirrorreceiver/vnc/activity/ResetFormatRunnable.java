/*
 * Calls the activity's resizeH264Surface from the UI handler after the GL-view socket server
 * reports a new format.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

class ResetFormatRunnable implements Runnable {

    final ScreenSocketCallback listener;

    ResetFormatRunnable(ScreenSocketCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.activity.resizeH264Surface();
    }
}
