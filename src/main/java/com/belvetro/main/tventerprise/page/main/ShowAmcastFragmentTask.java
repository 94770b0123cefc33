/*
 * Posted when a cast starts: it hides every tab fragment, then adds the waiting fragment to
 * fl_content under its own tag, leaving currentTab unchanged for the later return.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.R;

class ShowAmcastFragmentTask implements Runnable {
    final AmcastStateListener callback;

    ShowAmcastFragmentTask(AmcastStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.hideAllFragments();
        callback.activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, callback.activity.amcastFragment, "waitAMCastFragment").commitAllowingStateLoss();
    }
}
