package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of activity_test: the add / remove buttons and the container they fill. */
public class TestActivityBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.container, R.id.add_button, R.id.remove_button);

  public final FrameLayout container;
  public final Button addButton;
  public final Button removeButton;

  public TestActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private TestActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    container = (FrameLayout) bindings[1];
    addButton = (Button) bindings[2];
    removeButton = (Button) bindings[3];
    setRootTag(root);
  }
}
