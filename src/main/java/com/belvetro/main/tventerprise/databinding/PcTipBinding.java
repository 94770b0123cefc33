package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_pc_mirror_tip: the PC tip text and its confirm button. */
public class PcTipBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.btn_confirm, R.id.tv_tip);

  public final Button btnConfirm;
  public final TextView tvTip;

  public PcTipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private PcTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    btnConfirm = (Button) bindings[1];
    tvTip = (TextView) bindings[2];
    setRootTag(root);
  }
}
