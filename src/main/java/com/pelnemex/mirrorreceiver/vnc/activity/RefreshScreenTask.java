/*
 * Calls the activity's resizeVncSurface, reached through the surface-socket callback chain, after
 * the texture-surface decoder reports a new format.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

class RefreshScreenTask implements Runnable {

    final SurfaceSocketCallback owner;

    RefreshScreenTask(SurfaceSocketCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.activity.resizeVncSurface();
    }
}
