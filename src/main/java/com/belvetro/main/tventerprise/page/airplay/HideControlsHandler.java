/*
 * Main-looper handler that hides the controls when message 2 arrives; the activity posts it 3000
 * ms after each show or key press, so it works as an inactivity timer.
 */
package com.belvetro.main.tventerprise.page.airplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HideControlsHandler extends Handler {
    final TvAirPlayActivity activity;

    HideControlsHandler(TvAirPlayActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes are ignored.
        if (message.what == 2) {
            activity.hideControls();
        }
    }
}
