/*
 * Holds final references to the dialog's left button, right button and title text view. A subclass
 * constructor sets them once, passing the observable field count on to ViewDataBinding.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final TextView tvTitle;

  protected TwoButtonDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLeft, Button btnRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvTitle = tvTitle;
  }
}
