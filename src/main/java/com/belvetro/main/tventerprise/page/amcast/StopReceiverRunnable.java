/*
 * Clears all cast receiver state through the CastManager singleton; the activity runs this on a
 * new thread from onDestroy.
 */
package com.belvetro.main.tventerprise.page.amcast;

import com.pelnemex.amcastreceiver.manager.CastManager;

class StopReceiverRunnable implements Runnable {

    final TvAMCastPlayActivity activity;

    StopReceiverRunnable(TvAMCastPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastManager.getInstance().clearAll();
    }
}
