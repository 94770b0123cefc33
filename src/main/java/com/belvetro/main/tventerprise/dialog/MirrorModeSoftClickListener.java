/*
 * Click handler for the soft option: it selects mode 0, calls onSoftSelected when a listener
 * exists, and always dismisses afterwards.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Applies the soft mirror mode and dismisses the dialog.
 */
class MirrorModeSoftClickListener implements View.OnClickListener {

    final MirrorModeDialog dialog;

    MirrorModeSoftClickListener(MirrorModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectMode(0);
        if (dialog.listener != null) dialog.listener.onSoftSelected(v);
        dialog.dismiss();
    }
}
