/*
 * Scales an item up slightly when it gains focus and back to normal when it loses focus, and
 * records the focused item in the fragment, unless HomeFragment's one-shot suppress flag is set.
 */
package com.belvetro.main.tventerprise.page.home;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Focus change listener: scales the item view up or down.
 */
class FocusScaleListener implements View.OnFocusChangeListener {
    final HomeFragment fragment;

    FocusScaleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.getId();
            if (!fragment.suppressFocusAnimation) {
                fragment.focusedView = v;
                ViewCompat.animate(v).scaleX(1.04f).scaleY(1.04f).translationZ(1.0f).start();
            } else {
                // The flag is used up here, so this focus gain is neither animated nor recorded,
                // but the next one is.
                fragment.suppressFocusAnimation = false;
            }
            return;
        }
        ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
    }
}
