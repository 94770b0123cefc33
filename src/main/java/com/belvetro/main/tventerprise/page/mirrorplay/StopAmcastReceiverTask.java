/*
 * Calls CastManager.clearAll on a worker thread that TvMirrorPlayActivity starts from onDestroy.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.amcastreceiver.manager.CastManager;

class StopAmcastReceiverTask implements Runnable {

    final TvMirrorPlayActivity activity;

    StopAmcastReceiverTask(TvMirrorPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastManager.getInstance().clearAll();
    }
}
