/*
 * Maps the resolution dialog's choices to stored values: onHardSelected stores 0, which shows as
 * 720P, and onSoftSelected stores 1, which shows as 1080P.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.view.View;

import com.belvetro.main.tventerprise.dialog.AirplayResolutionDialog;

class ResolutionDialogListener implements AirplayResolutionDialog.ResolutionListener {
    final ResolutionClickListener parent;
    ResolutionDialogListener(ResolutionClickListener p) { parent = p; }

    @Override
    public void onHardSelected(View view) {
        parent.fragment.b_3.setResolution(0);
    }

    @Override
    public void onSoftSelected(View view) {
        parent.fragment.b_3.setResolution(1);
    }
}
