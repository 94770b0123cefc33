package com.belvetro.main.tventerprise.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of tv_main_fragment_wait_amcast: the waiting page (no views are read). */
public class TvMainFragmentWaitAmcastBinding extends ViewsOnlyBinding {
  public TvMainFragmentWaitAmcastBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private TvMainFragmentWaitAmcastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    setRootTag(root);
  }
}
