package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.mirrorreceiver.AppManager;

/**
 * Runs on uiHandler after the PC reported the screen it streams (type 71): the stream itself
 * arrives on the H.264 socket, so only the view showing it is fitted to the screen's size.
 */
class LinkRtspTask implements Runnable {
    final ConnectionCallback owner;
    final String url;
    final int width;
    final int height;

    LinkRtspTask(ConnectionCallback owner, String url, int width, int height) {
        this.owner = owner;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (AppManager.getInstance().isRunning()) {
            owner.activity.resizeH264Surface();
        } else {
            owner.activity.resizeVncSurface();
        }
    }
}
