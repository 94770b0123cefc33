/*
 * Runs on the manager's handler thread and creates one PCMirrorLayout for a key. It sets the flag
 * that PCMirrorManager.createLayout is polling, either once the layout's surface is ready or at
 * once when the callback rejects the layout.
 */
package com.pelnemex.mirrorreceiver.receiver;

import com.pelnemex.common.base.LockFlag;

class CreateLayerTask  implements Runnable {
    final PCMirrorManager manager;
    final LockFlag flag;
    final String key;

    CreateLayerTask(PCMirrorManager manager, LockFlag flag, String key) {
        this.manager = manager;
        this.flag = flag;
        this.key = key;
    }

    @Override
    public void run() {
        PCMirrorLayout mirrorLayout = new PCMirrorLayout(this.manager.activity);
        mirrorLayout.setSurfaceTextureListener(new LayerReadyListener(this));
        // If onLayoutAdded returns false, the surface may never appear, so the flag is set here
        // instead. With no callback, only LayerReadyListener sets it.
        if (this.manager.callback != null && !this.manager.callback.onLayoutAdded(mirrorLayout, this.key)) {
            this.flag.lock();
        }
        // HashMap.put replaces any layout already stored under the same key.
        this.manager.layouts.put(this.key, mirrorLayout);
    }
}
