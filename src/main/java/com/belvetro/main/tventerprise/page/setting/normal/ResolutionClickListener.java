/*
 * Opens the AirPlay resolution dialog on click, passing the stored resolution as the resolution
 * argument, and sends the dialog's choice back through ResolutionDialogListener. Each click builds
 * a new dialog and listener; the tag airplayResolutionFragmentDialog names the dialog in the child
 * fragment manager.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.os.Bundle;
import android.view.View;

import com.belvetro.main.tventerprise.dialog.AirplayResolutionDialog;
import com.belvetro.main.tventerprise.utils.SettingManager;

class ResolutionClickListener implements View.OnClickListener {
    final NormalSettingFragment fragment;

    ResolutionClickListener(NormalSettingFragment f) { fragment = f; }

    @Override
    public void onClick(View view) {
        AirplayResolutionDialog dialog = new AirplayResolutionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("resolution", SettingManager.getInstance().getAirplayResolution());
        dialog.setArguments(bundle);
        dialog.show(fragment.getChildFragmentManager(), "airplayResolutionFragmentDialog");
        dialog.setListener(new ResolutionDialogListener(this));
    }
}
