/*
 * Handles clicks on the code item by recording it as the item to refocus and showing a new
 * MirrorCodeDialog tagged "mirrorCode". It leaves the suppress flag alone, so the next focus gain
 * is animated.
 */
package com.belvetro.main.tventerprise.page.home;

import android.view.View;

import com.belvetro.main.tventerprise.dialog.MirrorCodeDialog;

/**
 * Click listener: shows MirrorCodeDialog when the tv_code item is clicked.
 */
class MirrorCodeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MirrorCodeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.focusedView = fragment.a_4.llTvCode;
        new MirrorCodeDialog().show(fragment.getChildFragmentManager(), "mirrorCode");
    }
}
