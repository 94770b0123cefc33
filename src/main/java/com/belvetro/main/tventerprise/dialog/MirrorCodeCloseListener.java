/*
 * Click handler that dismisses the MirrorCodeDialog passed in, ignoring which view was clicked.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Closes the mirror code dialog.
 */
class MirrorCodeCloseListener implements View.OnClickListener {

    final MirrorCodeDialog dialog;

    MirrorCodeCloseListener(MirrorCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
