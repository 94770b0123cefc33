/*
 * Main-thread task that notifies the callback about a layout's removal, then releases the layout
 * and removes its key from the map.
 */
package com.pelnemex.mirrorreceiver.receiver;

class RemoveLayerTask implements Runnable {
    final PCMirrorManager manager;
    final String key;

    RemoveLayerTask(PCMirrorManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        if (this.manager.callback != null) {
            // The callback runs before release and may receive null if the key is no longer in the
            // map.
            this.manager.callback.onLayoutRemoved(this.manager.layouts.get(this.key), this.key);
        }
        if (this.manager.layouts.get(this.key) != null) {
            this.manager.layouts.get(this.key).release();
            this.manager.layouts.remove(this.key);
        }
    }
}
