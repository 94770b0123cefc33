/*
 * Click handler that dismisses the ContactUsEmailDialog passed in, ignoring which view was
 * clicked.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Closes the support email dialog.
 */
class ContactUsEmailCloseListener implements View.OnClickListener {

    final ContactUsEmailDialog dialog;

    ContactUsEmailCloseListener(ContactUsEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
