/*
 * Handles clicks on the QR item by recording it as the item to refocus and showing a new
 * ScanCodeDialogFragment tagged "scanCode". It leaves the suppress flag alone, so the next focus
 * gain is animated.
 */
package com.belvetro.main.tventerprise.page.home;

import android.view.View;

import com.belvetro.main.tventerprise.dialog.ScanCodeDialogFragment;

/**
 * Click listener: shows ScanCodeDialogFragment when the QR code item is clicked.
 */
class ScanCodeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ScanCodeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.focusedView = fragment.a_4.llQrCode;
        new ScanCodeDialogFragment().show(fragment.getChildFragmentManager(), "scanCode");
    }
}
