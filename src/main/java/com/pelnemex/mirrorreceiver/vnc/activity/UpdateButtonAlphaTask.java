/*
 * Dims the screen icon and disables its clicks when level is 1 or lower, and restores full opacity
 * and clicking otherwise.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

class UpdateButtonAlphaTask implements Runnable {

    final ConnectionCallback owner;
    final int level;

    UpdateButtonAlphaTask(ConnectionCallback owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void run() {
        // Example: level 0 or 1 gives alpha 64 of 255 and no clicks; level 2 or more gives alpha
        // 255.
        if (level <= 1) {
            owner.activity.canvasLayout.getScreenIcon().setImageAlpha(64);
            owner.activity.canvasLayout.getScreenIcon().setClickable(false);
        } else {
            owner.activity.canvasLayout.getScreenIcon().setImageAlpha(255);
            owner.activity.canvasLayout.getScreenIcon().setClickable(true);
        }
    }
}
