package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.page.setting.normal.NormalSettingViewModel;

/** Binding of tv_main_fragment_normal_setting: the setting items, each showing its current value from the view model. */
public class NormalSettingBindingBase extends TextFieldsBinding<NormalSettingViewModel> {
  private static final SparseIntArray sViewsWithIds = ViewsOnlyBinding.ids(R.id.tv_resolution, R.id.tv_mirror_mode,
      R.id.tv_auto_boot, R.id.ll_resolution, R.id.ll_mirror_mode, R.id.ll_auto_boot, R.id.ll_reset, R.id.tv_reset_tip);

  public final LinearLayout resolutionItem;
  public final LinearLayout mirrorModeItem;
  public final LinearLayout autoBootItem;
  public final LinearLayout resetItem;
  public final TextView resetTipView;

  public NormalSettingBindingBase(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private NormalSettingBindingBase(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    resolutionItem = (LinearLayout) bindings[4];
    mirrorModeItem = (LinearLayout) bindings[5];
    autoBootItem = (LinearLayout) bindings[6];
    resetItem = (LinearLayout) bindings[7];
    resetTipView = (TextView) bindings[8];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected ObservableField<String> field(NormalSettingViewModel viewModel, int index) {
    return index == 0 ? viewModel.resolutionText : index == 1 ? viewModel.mirrorModeText : viewModel.autoBootText;
  }
}
