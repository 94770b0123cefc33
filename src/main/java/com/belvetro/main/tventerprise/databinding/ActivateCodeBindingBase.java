/*
 * Holds final references to an activation code view, its container layout and a tip text view. A
 * subclass constructor sets them once, passing the observable field count on to ViewDataBinding.
 * No view model or other bindable variable is declared here.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.widget.ActivateCodeView2;

public abstract class ActivateCodeBindingBase extends ViewDataBinding {
  @NonNull
  public final ActivateCodeView2 codeView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvTip;

  protected ActivateCodeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ActivateCodeView2 codeView, LinearLayout llContainer, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeView = codeView;
    this.llContainer = llContainer;
    this.tvTip = tvTip;
  }
}
