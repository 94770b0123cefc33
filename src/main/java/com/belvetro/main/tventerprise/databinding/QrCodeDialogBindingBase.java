/*
 * Holds final references to the dialog's QR code image, its container layout and its tvIKnow text
 * view. A subclass constructor sets them once, passing the observable field count on to
 * ViewDataBinding.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class QrCodeDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvIKnow;

  protected QrCodeDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivQrCode, LinearLayout llContainer, TextView tvIKnow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.llContainer = llContainer;
    this.tvIKnow = tvIKnow;
  }
}
