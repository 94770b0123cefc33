/*
 * After the texture is destroyed, stops the activity's H.264 socket server and then sets
 * surfaceReady, which CreateSurfaceSocketTask reads.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

class ResumeTask implements Runnable {

    final SurfaceCallback owner;

    ResumeTask(SurfaceCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.stopH264Socket();
        owner.surfaceReady = true;
    }
}
