/*
 * Runnable that reports a device's mirror layout to the view callback's removeView, passing index
 * and tag as the error code and message. It then always has the manager remove the device, even
 * when no callback is set.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;

class RemoveLayoutTask implements Runnable {
    final String name;
    final int index;
    final String tag;
    final MirrorDisplayManager manager;

    RemoveLayoutTask(MirrorDisplayManager manager, String name, int index, String tag) {
        this.manager = manager;
        this.name = name;
        this.index = index;
        this.tag = tag;
    }

    @Override
    public void run() {
        AMCastViewCallback callback = manager.viewCallback;
        if (callback != null) {
            // The layout is looked up before removeDevice runs, and is null when nothing was
            // registered under that name.
            callback.removeView(this.manager.mirrorLayouts.get(name), name, index, tag);
        }
        manager.removeDevice(name);
    }
}
