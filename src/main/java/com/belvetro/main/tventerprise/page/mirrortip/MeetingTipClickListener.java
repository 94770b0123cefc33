/*
 * Click handler for the meeting tip confirm button that forwards each click to the owning
 * fragment's listener, and does nothing while that listener is null.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.view.View;

class MeetingTipClickListener implements View.OnClickListener {
    final MeetingTipFragment owner;

    MeetingTipClickListener(MeetingTipFragment meetingTipFragment) {
        owner = meetingTipFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTipClick();
        }
    }
}
