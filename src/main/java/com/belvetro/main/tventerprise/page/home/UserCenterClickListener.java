/*
 * Handles clicks on the user-center item. It records the item as the one to refocus, sets the flag
 * that skips the next focus scale-up, and forwards to HomeActionListener if one is set.
 */
package com.belvetro.main.tventerprise.page.home;

import android.view.View;

/**
 * Click listener: forwards user center clicks to the fragment's listener.
 */
class UserCenterClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    UserCenterClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.focusedView = fragment.a_4.llUserCenter;
        fragment.suppressFocusAnimation = true;
        if (fragment.mirrorListener != null) {
            fragment.mirrorListener.onUserCenterClick(view);
        }
    }
}
