/*
 * Under the manager's lock, tells any attached callback to remove each video layout, then releases
 * it and drops it from the map.
 */
package com.pelnemex.amcast.advanced.receiver;

import java.util.ArrayList;

class ReleaseAllViewsTask implements Runnable {
    final MirrorDisplayManager manager;

    ReleaseAllViewsTask(MirrorDisplayManager manager) {
        this.manager = manager;
    }

    public void run() {
        synchronized (manager.lock) {
            // Iterates a copy of the keys because entries are removed inside the loop.
            for (String str : new ArrayList<String>(manager.mirrorLayouts.keySet())) {
                if (manager.viewCallback != null) {
                    manager.viewCallback.removeView(manager.mirrorLayouts.get(str), str, 1000, "");
                }
                manager.mirrorLayouts.get(str).release();
                manager.mirrorLayouts.remove(str);
            }
        }
    }
}
