/*
 * Runnable that builds a mirror layout for one device from the manager's Activity and Handler. It
 * registers the layout in mirrorLayouts, passes it to the view callback's addView, and wires its
 * surface events to a LayoutSurfaceListener.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;

class CreateLayoutTask implements Runnable {
    final String name;
    final int width;
    final int height;
    final MirrorDisplayManager manager;

    CreateLayoutTask(MirrorDisplayManager manager, int width, int height, String name) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    @Override
    public void run() {
        AndroidMirrorLayout layout = new AndroidMirrorLayout(manager.activity, manager.handler, width, height, name);
        // Registered before addView is called, so lookups by name made from the callback already
        // find this layout.
        manager.mirrorLayouts.put(name, layout);
        AMCastViewCallback callback = manager.viewCallback;
        if (callback != null) {
            callback.addView(layout, name);
        }
        layout.setSurfaceTextureListener(new LayoutSurfaceListener(this));
    }
}
