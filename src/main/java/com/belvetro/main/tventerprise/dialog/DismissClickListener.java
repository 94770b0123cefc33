/*
 * Closes the owning scan-code dialog when the view it is attached to is clicked;
 * ScanCodeDialogFragment attaches it to its close button.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ScanCodeDialogFragment owner;

    DismissClickListener(ScanCodeDialogFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
