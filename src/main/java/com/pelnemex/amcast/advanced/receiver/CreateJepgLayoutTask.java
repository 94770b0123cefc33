/*
 * Runnable that builds an image-cast layout for one device from the manager's Activity and
 * Handler. It hands the layout to the view callback, wires its surface events to a
 * JepgLayoutSurfaceListener, and records it in imgMirrorLayouts under the device name.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;

class CreateJepgLayoutTask implements Runnable {
    final String name;
    final int width;
    final int height;
    final MirrorDisplayManager manager;

    CreateJepgLayoutTask(MirrorDisplayManager manager, int width, int height, String name) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    @Override
    public void run() {
        AndroidMirrorJEPGLayout layout = new AndroidMirrorJEPGLayout(manager.activity, manager.handler, width, height, name);
        AMCastViewCallback callback = manager.viewCallback;
        if (callback != null) {
            callback.addImgCastView(layout, name);
        }
        // The layout's own listener forwards surface events here only once this is set.
        layout.setSurfaceTextureListener(new JepgLayoutSurfaceListener(this));
        manager.imgMirrorLayouts.put(this.name, layout);
    }
}
