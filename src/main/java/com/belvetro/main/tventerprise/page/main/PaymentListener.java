/*
 * Listener for the payment fragment: the primary action returns to tab 0, and the secondary opens
 * tab 6, the activation-code fragment, and installs ActivateListener on it.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.page.activate.ActivateCodeFragment;
import com.belvetro.main.tventerprise.page.payment.PaymentFragment;

class PaymentListener implements PaymentFragment.PaymentActionListener {
    final MainActivity activity;

    PaymentListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        activity.switchTab(0);
    }

    @Override
    public void onSecondaryClick() {
        // switchTab sets currentFragment before returning, so the cast reads the activation
        // fragment even though the commit is still pending.
        activity.switchTab(6);
        ((ActivateCodeFragment) activity.currentFragment).setCallback(new ActivateListener(this));
    }
}
