/*
 * Posted when casting stops: it removes the waiting fragment, which hideAllFragments would not
 * hide, and re-shows the tab that was current before it appeared.
 */
package com.belvetro.main.tventerprise.page.main;

class RemoveAmcastFragmentTask implements Runnable {
    final AmcastStateListener callback;

    RemoveAmcastFragmentTask(AmcastStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.getSupportFragmentManager().beginTransaction().remove(callback.activity.amcastFragment).commitAllowingStateLoss();
        callback.activity.switchTab(callback.activity.currentTab);
    }
}
