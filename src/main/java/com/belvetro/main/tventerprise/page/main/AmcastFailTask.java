/*
 * Runnable posted on MainActivity's main-looper handler when casting fails: it removes the waiting
 * fragment, re-shows the current tab and passes the amcast_fail string to a helper.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.R;

class AmcastFailTask implements Runnable {
    final AmcastStateListener callback;

    AmcastFailTask(AmcastStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.getSupportFragmentManager().beginTransaction().remove(callback.activity.amcastFragment).commitAllowingStateLoss();
        callback.activity.switchTab(callback.activity.currentTab);
        me.goldze.mvvmhabit.utils.h.b(R.string.amcast_fail);
    }
}
