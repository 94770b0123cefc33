package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.belvetro.main.tventerprise.R;
import com.belvetro.main.tventerprise.page.main.MainViewModel;

/** Binding of tv_main_activity_main: shows the view model's network status and device name in the top bar. */
public class MainBinding extends TextFieldsBinding<MainViewModel> {
  private static final SparseIntArray sViewsWithIds = ViewsOnlyBinding.ids(R.id.tv_network_status, R.id.tv_device_name);

  public MainBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected ObservableField<String> field(MainViewModel viewModel, int index) {
    return index == 0 ? viewModel.networkStatus : viewModel.deviceName;
  }
}
