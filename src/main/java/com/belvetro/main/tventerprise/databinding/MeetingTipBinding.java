package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_fragment_meeting_tip: the confirm button. */
public class MeetingTipBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.btn_confirm);

  public final Button btnConfirm;

  public MeetingTipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private MeetingTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    btnConfirm = (Button) bindings[1];
    setRootTag(root);
  }
}
