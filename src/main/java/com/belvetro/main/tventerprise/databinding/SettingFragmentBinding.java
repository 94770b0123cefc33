package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_setting: the back button and the page title. */
public class SettingFragmentBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.btn_back, R.id.tv_title);

  public final TextView btnBack;
  public final TextView tvTitle;

  public SettingFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private SettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    btnBack = (TextView) bindings[1];
    tvTitle = (TextView) bindings[2];
    setRootTag(root);
  }
}
