/*
 * Focus handler shared by both options of MirrorModeDialog. When a view gains focus, tv_low moves
 * the selection and preview to mode 1, and any other view moves them to mode 0.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

import com.belvetro.main.tventerprise.IdRes;

/**
 * Tracks which mode option has focus and updates the preview artwork.
 */
class MirrorModeFocusListener implements View.OnFocusChangeListener {

    final MirrorModeDialog dialog;

    MirrorModeFocusListener(MirrorModeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored, because the option that gains focus makes its own call.
        if (hasFocus) {
            if (v.getId() == IdRes.tv_low) {
                dialog.setPreviewVisibility(1);
                dialog.selectMode(1);
            } else {
                dialog.setPreviewVisibility(0);
                dialog.selectMode(0);
            }
        }
    }
}
