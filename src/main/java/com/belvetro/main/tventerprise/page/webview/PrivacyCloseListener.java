/*
 * Closes the privacy activity from the toolbar: onClick calls finish on the WebViewPrivacyActivity
 * passed in at construction.
 */
package com.belvetro.main.tventerprise.page.webview;

class PrivacyCloseListener implements ToolBarViewModel.CloseClickListener {
    final WebViewPrivacyActivity activity;

    PrivacyCloseListener(WebViewPrivacyActivity webViewPrivacyActivity) {
        this.activity = webViewPrivacyActivity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
