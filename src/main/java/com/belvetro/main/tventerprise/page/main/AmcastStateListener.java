/*
 * Receives the start, stop and failure callbacks from AmcastManager, which bindFragmentListeners
 * registers, and turns each into a Runnable posted with a 10 ms delay on MainActivity's handler.
 * That handler runs on the main looper, so the fragment transactions happen on the UI thread.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.bean.IntHolder;
import com.belvetro.main.tventerprise.page.mirrorplay.MultiplePlayActivity;

import org.greenrobot.eventbus.EventBus;

class AmcastStateListener implements com.pelnemex.amcastreceiver.api.callback.AmcastCallback {
    final MainActivity activity;

    AmcastStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Nothing is shown while MultiplePlayActivity is running; otherwise IntHolder(0) goes out
        // on the EventBus before the waiting fragment is scheduled.
        if (!MultiplePlayActivity.isRunning) {
            EventBus.getDefault().post(new IntHolder(0));
            activity.handler.postDelayed(new ShowAmcastFragmentTask(this), 10);
        }
    }

    @Override
    public void onStop() {
        // Removal is scheduled only while the waiting fragment is visible.
        if (activity.amcastFragment.isVisible()) {
            activity.handler.postDelayed(new RemoveAmcastFragmentTask(this), 10);
        }
    }

    @Override
    public void onFail() {
        me.goldze.mvvmhabit.utils.a.a("onFail");
        activity.handler.postDelayed(new AmcastFailTask(this), 10);
    }
}
