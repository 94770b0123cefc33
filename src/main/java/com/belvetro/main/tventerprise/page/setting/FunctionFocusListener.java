/*
 * Focus listener shared by the three menu items: an item that gains focus is recorded as
 * focusedView and enlarged to 1.2x, and an item that loses focus is scaled back to 1.0.
 */
package com.belvetro.main.tventerprise.page.setting;

import android.view.View;

import androidx.core.view.ViewCompat;

class FunctionFocusListener implements View.OnFocusChangeListener {
    final SettingFunctionFragment fragment;

    FunctionFocusListener(SettingFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // After a menu pick has set skipNextFocusAnim, this one focus gain is consumed without
            // animating or updating focusedView, and the flag is cleared.
            if (!fragment.skipNextFocusAnim) {
                fragment.focusedView = v;
                ViewCompat.animate(v).scaleX(1.2f).scaleY(1.2f).translationZ(1).start();
            } else {
                fragment.skipNextFocusAnim = false;
            }
        } else {
            ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1).start();
        }
    }
}
