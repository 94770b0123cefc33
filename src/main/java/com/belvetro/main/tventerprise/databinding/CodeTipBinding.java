package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_code_tip: the mirror-code tip and its QR code. */
public class CodeTipBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.tv_tip, R.id.iv_qr_code);

  public final TextView tvTip;
  public final ImageView ivQrCode;

  public CodeTipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private CodeTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    tvTip = (TextView) bindings[1];
    ivQrCode = (ImageView) bindings[2];
    setRootTag(root);
  }
}
