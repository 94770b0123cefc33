package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.amcastreceiver.manager.CastManager;

/**
 * Closes every cast session of the shared CastManager; the activity reference is not used.
 */
class StartAmcastManagerTask implements Runnable {
    final MultiplePlayActivity activity;

    StartAmcastManagerTask(MultiplePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastManager.getInstance().clearAll();
    }
}
