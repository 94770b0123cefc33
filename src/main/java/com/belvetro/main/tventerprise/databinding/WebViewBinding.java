/*
 * Abstract binding for the web page layout. It keeps a FixedWebView, a progress bar and a bindable
 * ToolBarViewModel, which a subclass stores through setViewModel.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.page.webview.ToolBarViewModel;
import com.belvetro.main.tventerprise.widget.FixedWebView;

public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final FixedWebView webView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Null is allowed; the subclass passes this model on to the included toolbar binding.
   */
  @Bindable
  protected ToolBarViewModel viewModel;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FixedWebView webView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable ToolBarViewModel viewModel);
}
