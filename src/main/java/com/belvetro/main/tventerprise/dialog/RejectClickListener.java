/*
 * Forwards a click on the policy dialog's reject button to the dialog's PolicyDialogListener, and
 * does nothing while no listener has been set.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

class RejectClickListener implements View.OnClickListener {

    final PolicyDialogFragment owner;

    RejectClickListener(PolicyDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onReject(v);
        }
    }
}
