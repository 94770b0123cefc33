package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_dlna_video_tip: the DLNA tip text. */
public class DlnaVideoTipBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.tv_tip);

  public final TextView tvTip;

  public DlnaVideoTipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private DlnaVideoTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    tvTip = (TextView) bindings[1];
    setRootTag(root);
  }
}
