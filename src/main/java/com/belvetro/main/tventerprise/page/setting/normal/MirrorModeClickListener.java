/*
 * Opens the mirror-mode dialog on click, passing the stored mode as the mirrorMode argument, and
 * sends the dialog's selection back through MirrorModeDialogListener. Each click creates a fresh
 * dialog and listener.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.os.Bundle;
import android.view.View;

import com.belvetro.main.tventerprise.dialog.MirrorModeDialog;
import com.belvetro.main.tventerprise.utils.SettingManager;

class MirrorModeClickListener implements View.OnClickListener {
    final NormalSettingFragment fragment;

    MirrorModeClickListener(NormalSettingFragment f) { fragment = f; }

    @Override
    public void onClick(View view) {
        MirrorModeDialog dialog = new MirrorModeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("mirrorMode", SettingManager.getInstance().getMirrorMode());
        dialog.setArguments(bundle);
        dialog.show(fragment.getChildFragmentManager(), "mirrorModeFragmentDialog");
        dialog.setListener(new MirrorModeDialogListener(this));
    }
}
