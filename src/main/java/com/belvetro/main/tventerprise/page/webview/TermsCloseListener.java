/*
 * Closes the terms activity from the toolbar: onClick calls finish on the WebViewTermsActivity it
 * was built with.
 */
package com.belvetro.main.tventerprise.page.webview;

class TermsCloseListener implements ToolBarViewModel.CloseClickListener {
    final WebViewTermsActivity activity;

    TermsCloseListener(WebViewTermsActivity webViewTermsActivity) {
        this.activity = webViewTermsActivity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
