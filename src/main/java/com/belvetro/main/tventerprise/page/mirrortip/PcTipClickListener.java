/*
 * Forwards each click on the PC tip confirm button to PcTipFragment's listener, and ignores the
 * click while that listener is null.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.view.View;

class PcTipClickListener implements View.OnClickListener {
    final PcTipFragment owner;

    PcTipClickListener(PcTipFragment pcTipFragment) {
        owner = pcTipFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTipClick();
        }
    }
}
