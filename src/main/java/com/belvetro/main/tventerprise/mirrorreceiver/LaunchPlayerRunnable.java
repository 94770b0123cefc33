/*
 * Posted by MirrorReceiverCallback.onStart with a 10 ms delay. It posts IntHolder(0) to EventBus
 * and then starts MultiplePlayActivity from the callback's context.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.content.Intent;

import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;

import org.greenrobot.eventbus.EventBus;

class LaunchPlayerRunnable implements Runnable {
    final MirrorReceiverCallback callback;

    LaunchPlayerRunnable(MirrorReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new IntHolder(0));
        Intent intent = new Intent(callback.context, MultiplePlayActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required whenever the context given to
        // MirrorReceiverManager.start is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callback.context.startActivity(intent);
    }
}
