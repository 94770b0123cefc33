/*
 * Handler on the looper it is given, the main looper in MultiplePlayActivity. It hides the
 * activity's controls when a what-2 message arrives and ignores all other messages.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MultiplePlayHandler extends Handler {

    final MultiplePlayActivity activity;

    MultiplePlayHandler(MultiplePlayActivity activity, Looper looper) {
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
