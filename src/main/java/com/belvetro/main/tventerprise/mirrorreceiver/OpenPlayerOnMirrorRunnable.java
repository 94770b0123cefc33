/*
 * Posted to the main looper by AirplayReceiverManager.onMirrorStart while MultiplePlayActivity is
 * not running. It posts IntHolder(1) to EventBus and then starts that activity from the manager's
 * application context.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import android.content.Intent;

import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;

import org.greenrobot.eventbus.EventBus;

class OpenPlayerOnMirrorRunnable implements Runnable {
    final AirplayReceiverManager owner;

    OpenPlayerOnMirrorRunnable(AirplayReceiverManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new IntHolder(1));
        Intent intent = new Intent(this.owner.appContext, MultiplePlayActivity.class);
        // NEW_TASK is needed because the application context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.appContext.startActivity(intent);
    }
}
