/*
 * Forwards each click on the phone tip confirm button to PhoneTipFragment's listener, and skips
 * the call while that listener is null.
 */
package com.belvetro.main.tventerprise.page.mirrortip;

import android.view.View;

class PhoneTipConfirmListener implements View.OnClickListener {
    final PhoneTipFragment owner;

    PhoneTipConfirmListener(PhoneTipFragment phoneTipFragment) {
        owner = phoneTipFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTipClick();
        }
    }
}
