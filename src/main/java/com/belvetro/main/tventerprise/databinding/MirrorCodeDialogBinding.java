package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of tv_main_mirror_code_dialog: the big mirror-code dialog. */
public class MirrorCodeDialogBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.ll_container, R.id.tv_i_know, R.id.tv_ip);

  public final LinearLayout llContainer;
  public final TextView tvIKnow;
  public final TextView tvIp;

  public MirrorCodeDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private MirrorCodeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    llContainer = (LinearLayout) bindings[1];
    tvIKnow = (TextView) bindings[2];
    tvIp = (TextView) bindings[3];
    setRootTag(root);
  }
}
