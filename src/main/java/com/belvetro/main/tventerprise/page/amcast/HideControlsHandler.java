/*
 * Main-looper handler that hides the activity's controls when message 2 arrives, which is the
 * delayed auto-hide message posted with 3000 ms; any other message is ignored.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HideControlsHandler extends Handler {

        final TvAMCastPlayActivity activity;

        HideControlsHandler(TvAMCastPlayActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2)
                activity.hideControls();
        }
    }
