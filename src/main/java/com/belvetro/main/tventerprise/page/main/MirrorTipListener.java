/*
 * Listener for the phone tips fragment; a tip tap sends MainActivity back to tab 0, the home
 * fragment.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.page.mirrortip.PhoneTipFragment;

class MirrorTipListener implements PhoneTipFragment.PhoneTipListener {
    final MainActivity activity;

    MirrorTipListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipClick() {
        activity.switchTab(0);
    }
}
