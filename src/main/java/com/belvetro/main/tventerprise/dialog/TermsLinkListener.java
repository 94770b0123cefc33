/*
 * Click handler that starts WebViewTermsActivity from the PolicyDialogFragment's host activity,
 * leaving the dialog open.
 */
package com.belvetro.main.tventerprise.dialog;

import android.content.Intent;
import android.view.View;

import com.belvetro.main.tventerprise.page.webview.WebViewTermsActivity;

/** Opens the terms of use page. */
class TermsLinkListener implements View.OnClickListener {

    final PolicyDialogFragment dialog;

    TermsLinkListener(PolicyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Depends on the fragment still being attached, since getActivity returns null after
        // detach.
        dialog.getActivity().startActivity(new Intent(dialog.getContext(), WebViewTermsActivity.class));
    }
}
