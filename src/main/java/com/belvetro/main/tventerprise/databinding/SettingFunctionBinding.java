package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_setting_function_fragment: the settings menu items. */
public class SettingFunctionBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.ll_normal_setting, R.id.ll_net_test, R.id.ll_about);

  public final LinearLayout llNormalSetting;
  public final LinearLayout llNetTest;
  public final LinearLayout llAbout;

  public SettingFunctionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private SettingFunctionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    llNormalSetting = (LinearLayout) bindings[1];
    llNetTest = (LinearLayout) bindings[2];
    llAbout = (LinearLayout) bindings[3];
    setRootTag(root);
  }
}
