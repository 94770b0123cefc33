/*
 * Opens WebViewTermsActivity from the About page's terms row; the intent is built with the
 * fragment's context and started through its activity.
 */
package com.belvetro.main.tventerprise.page.setting.about;

import android.content.Intent;
import android.view.View;

import com.belvetro.main.tventerprise.page.webview.WebViewTermsActivity;

class TermsClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    TermsClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), WebViewTermsActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
