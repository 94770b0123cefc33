/*
 * Click handler that dismisses the ContactUsDialog it was built with, whichever view was clicked.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Closes the contact us dialog.
 */
class ContactUsCloseListener implements View.OnClickListener {

    final ContactUsDialog dialog;

    ContactUsCloseListener(ContactUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
