/*
 * Handles clicks on the phone-mirror item. It records the item as the one to refocus, sets the
 * flag that skips the next focus scale-up, and forwards to HomeActionListener if one is set.
 */
package com.belvetro.main.tventerprise.page.home;

import android.view.View;

/**
 * Click listener: forwards phone mirror clicks to the fragment's listener.
 */
class PhoneMirrorClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    PhoneMirrorClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.focusedView = fragment.a_4.llPhoneMirror;
        fragment.suppressFocusAnimation = true;
        if (fragment.mirrorListener != null) {
            fragment.mirrorListener.onPhoneMirrorClick(view);
        }
    }
}
