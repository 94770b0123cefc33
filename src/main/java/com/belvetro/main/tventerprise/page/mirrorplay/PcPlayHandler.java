/*
 * Handler on the given Looper that hides the activity's controls when message 2 arrives, which is
 * the delayed message queued by the click listener. Every other message is ignored.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PcPlayHandler extends Handler {
    final PcMultiplePlayActivity activity;

    PcPlayHandler(PcMultiplePlayActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            this.activity.hideControls();
        }
    }
}
