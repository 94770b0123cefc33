/*
 * Click handler for the hard option: it selects mode 1, calls onHardSelected if a listener is set,
 * then dismisses, even without a listener.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Applies the hard mirror mode and dismisses the dialog.
 */
class MirrorModeHardClickListener implements View.OnClickListener {

    final MirrorModeDialog dialog;

    MirrorModeHardClickListener(MirrorModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.selectMode(1);
        if (dialog.listener != null) dialog.listener.onHardSelected(v);
        dialog.dismiss();
    }
}
