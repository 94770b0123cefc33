/*
 * Shows the terms of service in a WebView under a toolbar. e() obtains a ToolBarViewModel, makes
 * the toolbar visible, sets its title from a string resource and a close listener that finishes
 * this activity, and binds the model to a_4. f() attaches a client that shows a_4's progress bar
 * during page loads. Then it chooses a terms page from the default locale's language and loads it.
 */
package com.belvetro.main.tventerprise.page.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProviders;

import com.belvetro.main.tventerprise.LayoutRes;
import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.WebViewBinding;

import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class WebViewTermsActivity extends BaseActivity<WebViewBinding, BaseViewModel> {
    /**
     * Kept so the toolbar model obtained in e() stays reachable from this activity.
     */
    private ToolBarViewModel toolBarViewModel;
    @Override
    public void c() {
        super.c();
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return LayoutRes.tv_main_web_view;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public BaseViewModel e() {
        // The provider ties the model to this activity, so configuration changes return the same
        // instance and the setup below runs on it again.
        toolBarViewModel =  ViewModelProviders.of(this).get(ToolBarViewModel.class);
        toolBarViewModel.setVisible(true);
        toolBarViewModel.setTitle(getString(StringRes.not_translate_terms_of_service));
        toolBarViewModel.setCloseListener(new TermsCloseListener(this));
        // The toolbar model reaches the layout only through this call; the value returned below is
        // super.e()'s model.
        a_4.setViewModel(toolBarViewModel);
        return super.e();
    }

    @Override
    public void f() {
        super.f();

        // Attached before loadUrl so the first load already toggles the progress bar.
        a_4.webView.setWebViewClient(new TermsWebViewClient());

        Locale locale = Locale.getDefault();
        // Upper-casing makes the checks below case-insensitive, e.g. "de" becomes "DE".
        String selected_lang = locale.getLanguage().toUpperCase();
        String pageUrl;
        // Script decides the Chinese page: a tag such as zh-Hant-HK upper-cases to contain HANT
        // and picks tw, while zh-Hans-CN picks zh.
        if (selected_lang.contains("ZH")) {
            String languageTag = locale.toLanguageTag();
            pageUrl = languageTag.toUpperCase().contains("HANT") ? "https://www.product.example/tw/terms" : "https://www.product.example/zh/terms";
        } else {
            // Exact matches on the upper-cased code; every listed language maps to its own path
            // segment.
            switch (selected_lang) {
                case "ES":
                    pageUrl = "https://www.product.example/es/terms";
                    break;
                case "PT":
                    pageUrl = "https://www.product.example/pt/terms";
                    break;
                // Japanese maps to a jp segment rather than ja.
                case "JA":
                    pageUrl = "https://www.product.example/jp/terms";
                    break;
                case "FR":
                    pageUrl = "https://www.product.example/fr/terms";
                    break;
                case "DE":
                    pageUrl = "https://www.product.example/de/terms";
                    break;
                // Unlisted languages, e.g. ru, get the terms page with no language segment.
                default:
                    pageUrl = "https://www.product.example/terms";
                    break;
            }
        }
        // Progress bar stays visible from this load's start until its finish.
        a_4.webView.loadUrl(pageUrl);
    }

    /**
     * Non-static so it can use a_4; the bar is shown when a load starts and set to GONE when it
     * finishes.
     */
    public class TermsWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            a_4.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            a_4.progressBar.setVisibility(View.GONE);
        }
    }
}
