/*
 * Handles the activation failure dialog: the retry button clears the entered code, while the
 * cancel button keeps the code and moves focus back to the first cell after dismissing.
 */
package com.belvetro.main.tventerprise.page.activate;

import com.belvetro.main.tventerprise.dialog.CustomDialog;

class ActivateFailDialogListener implements CustomDialog.CustomDialogListener {
    final ActivateCodeFragment fragment;

    ActivateFailDialogListener(ActivateCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSecondaryClick() {
        fragment.binding.codeView.reset();
        fragment.failDialog.dismiss();
    }

    @Override
    public void onPrimaryClick() {
        fragment.failDialog.dismiss();
        fragment.failDialog.clearFocus();
        fragment.binding.codeView.focusFirst();
    }
}
