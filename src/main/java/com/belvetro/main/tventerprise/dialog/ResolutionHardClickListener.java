package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Selects the low resolution, notifies the listener and dismisses the dialog.
 */
class ResolutionHardClickListener implements View.OnClickListener {

    final AirplayResolutionDialog dialog;

    ResolutionHardClickListener(AirplayResolutionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The low option is selected before the listener runs, so the callback sees it already
        // marked; dismissal comes last.
        dialog.selectResolution(0);
        if (dialog.listener != null) dialog.listener.onHardSelected(v);
        dialog.dismiss();

    }
}
