package com.belvetro.main.tventerprise.dialog;

import android.view.View;

/**
 * Selects the high resolution, notifies the listener and dismisses the dialog.
 */
class ResolutionSoftClickListener implements View.OnClickListener {

    final AirplayResolutionDialog dialog;

    ResolutionSoftClickListener(AirplayResolutionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Same order as the low option: mark selected, notify if a listener was set, then dismiss.
        dialog.selectResolution(1);
        if (dialog.listener != null) dialog.listener.onSoftSelected(v);
        dialog.dismiss();

    }
}
