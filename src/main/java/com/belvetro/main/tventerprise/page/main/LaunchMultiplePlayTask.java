/*
 * Posted with a 1000 ms delay after an authorization request: it always posts IntHolder(3) on the
 * EventBus, then starts MultiplePlayActivity only if that activity's isRunning flag is false.
 */
package com.belvetro.main.tventerprise.page.main;

import android.content.Intent;

import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;

import org.greenrobot.eventbus.EventBus;

class LaunchMultiplePlayTask implements Runnable {
    final MainActivity activity;

    LaunchMultiplePlayTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new IntHolder(3));
        if (!MultiplePlayActivity.isRunning) {
            Intent intent1 = new Intent(activity, MultiplePlayActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent1);
        }
    }
}
