package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Relays the secondary button click to the dialog's listener.
 */
class CustomDialogSecondaryClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    CustomDialogSecondaryClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Does not dismiss; the listener decides whether the dialog closes. Without a listener the
        // click does nothing.
        if (dialog.listener != null) dialog.listener.onSecondaryClick();
    }
}
