/*
 * Click handler for the update dialog's no button: it only dismisses the dialog, and does not use
 * the stored callback.
 */
package com.melvovan.update;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final UpdateCallback owner;
    final UpdateDialog dialog;

    DismissListener(UpdateCallback owner, UpdateDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
