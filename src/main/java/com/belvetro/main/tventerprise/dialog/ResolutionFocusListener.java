/*
 * Focus handler shared by both options of AirplayResolutionDialog. Gaining focus on tv_low sets
 * the selection and preview to 0, and any other view sets them to 1.
 */
package com.belvetro.main.tventerprise.dialog;

import android.view.View;

import com.belvetro.main.tventerprise.IdRes;

/**
 * Tracks which resolution option has focus and updates the preview artwork.
 */
class ResolutionFocusListener implements View.OnFocusChangeListener {

    final AirplayResolutionDialog dialog;

    ResolutionFocusListener(AirplayResolutionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus loss is skipped; the option receiving focus updates both the selection and the
        // preview.
        if (hasFocus) {
            if (v.getId() == IdRes.tv_low) {
                dialog.setPreviewVisibility(0);
                dialog.selectResolution(0);
            } else {
                dialog.setPreviewVisibility(1);
                dialog.selectResolution(1);
            }
        }
    }
}
