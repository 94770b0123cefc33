/*
 * Main-thread step that sendMessage posts for an address with an image layout: an attached
 * callback removes that image view, then removeDevice releases and drops the address's layouts.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;

class ImageViewRemoveTask implements Runnable {
    final MirrorDisplayManager manager;
    final String ip;

    ImageViewRemoveTask(MirrorDisplayManager manager, String ip) {
        this.manager = manager;
        this.ip = ip;
    }

    public void run() {
        AMCastViewCallback viewCallback = manager.viewCallback;
        if (viewCallback != null) {
            viewCallback.removeImgCastView(manager.imgMirrorLayouts.get(ip), ip);
        }
        manager.removeDevice(ip);
    }
}
