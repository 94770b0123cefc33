/*
 * Forwards a click on the fragment's container to its ActivateCallback, doing nothing while no
 * callback is set.
 */
package com.belvetro.main.tventerprise.page.activate;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {
    final ActivateCodeFragment fragment;

    CallbackClickListener(ActivateCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.callback != null) {
            this.fragment.callback.onConfirm();
        }
    }
}
