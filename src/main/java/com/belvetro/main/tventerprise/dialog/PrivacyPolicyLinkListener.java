/*
 * Click handler that opens WebViewPrivacyActivity from the PolicyDialogFragment's host activity;
 * the dialog itself is not dismissed.
 */
package com.belvetro.main.tventerprise.dialog;

import android.content.Intent;
import android.view.View;

import com.belvetro.main.tventerprise.page.webview.WebViewPrivacyActivity;

/** Opens the privacy policy page. */
class PrivacyPolicyLinkListener implements View.OnClickListener {

    final PolicyDialogFragment dialog;

    PrivacyPolicyLinkListener(PolicyDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null once the fragment is detached, so this relies on the click arriving
        // while it is attached.
        dialog.getActivity().startActivity(new Intent(dialog.getContext(), WebViewPrivacyActivity.class));
    }
}
