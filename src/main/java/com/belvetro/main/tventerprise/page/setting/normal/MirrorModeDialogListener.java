package com.belvetro.main.tventerprise.page.setting.normal;

import android.view.View;

import com.belvetro.main.tventerprise.dialog.MirrorModeDialog;

class MirrorModeDialogListener implements MirrorModeDialog.MirrorModeListener {
    final MirrorModeClickListener parent;
    MirrorModeDialogListener(MirrorModeClickListener p) { parent = p; }

    @Override
    public void onHardSelected(View view) {
        ((NormalSettingViewModel) parent.fragment.b_3).setMirrorMode(1);
    }

    @Override
    public void onSoftSelected(View view) {
        ((NormalSettingViewModel) parent.fragment.b_3).setMirrorMode(0);
    }
}
