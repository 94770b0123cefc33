/*
 * Handler on the looper it is given, the main looper in TvMirrorPlayActivity. It hides the
 * activity's controls when a what-2 message arrives and ignores all others.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TvControlsHandler extends Handler {

    final TvMirrorPlayActivity activity;

    TvControlsHandler(TvMirrorPlayActivity activity,Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            this.activity.hideControls();
        }
    }

}
