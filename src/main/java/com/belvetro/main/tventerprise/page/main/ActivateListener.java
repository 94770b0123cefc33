/*
 * Callback installed on the activation-code fragment by PaymentListener; when the user confirms,
 * it sends MainActivity to tab 5, the payment fragment.
 */
package com.belvetro.main.tventerprise.page.main;

import com.belvetro.main.tventerprise.page.activate.ActivateCodeFragment;

class ActivateListener implements ActivateCodeFragment.ActivateCallback {
    final PaymentListener amcastTask;

    ActivateListener(PaymentListener amcastTask) {
        this.amcastTask = amcastTask;
    }

    @Override
    public void onConfirm() {
        amcastTask.activity.switchTab(5);
    }
}
