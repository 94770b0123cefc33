/*
 * Scales a setting item up to 110% when it gains focus and back to 100% when focus leaves, with
 * translationZ 1 in both cases, so the item under key navigation stands out.
 */
package com.belvetro.main.tventerprise.page.setting.normal;

import android.view.View;

import androidx.core.view.ViewCompat;

class FocusScaleListener implements View.OnFocusChangeListener {
    final NormalSettingFragment fragment;

    FocusScaleListener(NormalSettingFragment f) { fragment = f; }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            int id = view.getId();
            ViewCompat.animate(view)
                .scaleX(1.1F)
                .scaleY(1.1F)
                .translationZ(1.0F)
                .start();
        } else {
            // Scale 1 restores the item's normal size when focus moves to another item.
            ViewCompat.animate(view)
                .scaleX(1.0F)
                .scaleY(1.0F)
                .translationZ(1.0F)
                .start();
        }
    }
}
