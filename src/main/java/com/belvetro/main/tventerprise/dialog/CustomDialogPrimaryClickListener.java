package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Relays the primary button click to the dialog's listener.
 */
class CustomDialogPrimaryClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    CustomDialogPrimaryClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Does not dismiss; the listener decides whether the dialog closes. Without a listener the
        // click does nothing.
        if (dialog.listener != null) dialog.listener.onPrimaryClick();
    }
}
