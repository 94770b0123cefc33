/*
 * Keeps FixedWebView's contentScale field in step with the page zoom by copying each new scale
 * passed to onScaleChanged.
 */
package com.belvetro.main.tventerprise.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FixedWebViewClient extends WebViewClient {
    final FixedWebView fixedWebView;

    FixedWebViewClient(FixedWebView fixedWebView) {
        this.fixedWebView = fixedWebView;
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        // The default handling runs first, and the owner's field is updated only after it.
        super.onScaleChanged(webView, oldScale, newScale);
        fixedWebView.contentScale = newScale;
    }
}
