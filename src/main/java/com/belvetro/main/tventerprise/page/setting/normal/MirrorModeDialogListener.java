/*
 * Maps the mirror-mode dialog's choices to stored modes: hard stores 1 and soft stores 0, matching
 * the view model's rule that 0 shows the soft label.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.view.View;

import com.belvetro.main.tventerprise.dialog.MirrorModeDialog;

class MirrorModeDialogListener implements MirrorModeDialog.MirrorModeListener {
    final MirrorModeClickListener parent;
    MirrorModeDialogListener(MirrorModeClickListener p) { parent = p; }

    @Override
    public void onHardSelected(View view) {
        parent.fragment.b_3.setMirrorMode(1);
    }

    @Override
    public void onSoftSelected(View view) {
        parent.fragment.b_3.setMirrorMode(0);
    }
}
