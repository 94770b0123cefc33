package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.widget.ActivateCodeView2;

/** Binding of tv_main_fragment_activate_code: the code entry view, its container and the tip. */
public class TvMainFragmentActivateCodeBinding extends ActivateCodeBindingBase {
  private static final SparseIntArray sViewsWithIds = ViewsOnlyBinding.ids(R.id.code_view, R.id.ll_container, R.id.tv_tip);

  public TvMainFragmentActivateCodeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TvMainFragmentActivateCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ActivateCodeView2) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3]);
    setRootTag(root);
  }
}
