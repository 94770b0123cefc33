/*
 * Listener for the PC tips fragment; a tip tap sends MainActivity back to tab 0, the home
 * fragment.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.page.mirrortip.PcTipFragment;

class MirrorTipHintListener implements PcTipFragment.PcTipListener {
    final MainActivity activity;

    MirrorTipHintListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipClick() {
        activity.switchTab(0);
    }
}
