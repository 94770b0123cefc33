/*
 * Listener for the meeting tips fragment; a tap on its tip returns MainActivity to tab 0, the home
 * fragment.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.page.mirrortip.MeetingTipFragment;

class MirrorTipConnectListener implements MeetingTipFragment.MeetingTipListener {
    final MainActivity activity;

    MirrorTipConnectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipClick() {
        activity.switchTab(0);
    }
}
