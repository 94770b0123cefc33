/*
 * Receives playback broadcasts, reads the command from the "helpAction" extra and hands it to a
 * PlayActionRunnable that runs on the main thread.
 */
package com.pelnemex.dlnareceiver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelnemex.dlnareceiver.api.DlnaLogger;

public class PlayBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("helpAction");

        DlnaLogger.logError("PlayBroadcastReceiver", "PlayBrocastReceiver receive :" + action);

        // A broadcast without a command is logged above and then dropped.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Posting defers the command to a later main-thread message, so onReceive returns before
        // the command runs.
        new Handler(Looper.getMainLooper()).post(new PlayActionRunnable(this, action, intent, context));
    }
}
