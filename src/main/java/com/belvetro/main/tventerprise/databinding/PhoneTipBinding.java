package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_phone_tip: the three tip tabs and the confirm button. */
public class PhoneTipBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.tab_left, R.id.tab_center, R.id.tab_right, R.id.btn_confirm);

  public final TextView tabLeft;
  public final TextView tabCenter;
  public final TextView tabRight;
  public final Button btnConfirm;

  public PhoneTipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private PhoneTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    tabLeft = (TextView) bindings[1];
    tabCenter = (TextView) bindings[2];
    tabRight = (TextView) bindings[3];
    btnConfirm = (Button) bindings[4];
    setRootTag(root);
  }
}
