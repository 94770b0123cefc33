package com.belvetro.main.tventerprise.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.belvetro.main.tventerprise.R;

/** Binding of layout_mirror_play_bottom: the fill / reset screen controls under the mirror grid (callers use two names for each view). */
public class PlayBottomBinding extends ViewsOnlyBinding {
  private static final SparseIntArray sViewsWithIds = ids(R.id.tv_fill, R.id.v_fill_indicator, R.id.tv_reset, R.id.v_reset_indicator);

  public final LinearLayout controlsLayout, controls;
  public final TextView fillButton, fillSurfaceButton;
  public final View fillIndicator, fillSurfaceIndicator;
  public final TextView resetButton, resetSurfaceButton;
  public final View resetIndicator, resetSurfaceIndicator;

  public PlayBottomBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private PlayBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    controlsLayout = controls = (LinearLayout) bindings[0];
    fillButton = fillSurfaceButton = (TextView) bindings[1];
    fillIndicator = fillSurfaceIndicator = (View) bindings[2];
    resetButton = resetSurfaceButton = (TextView) bindings[3];
    resetIndicator = resetSurfaceIndicator = (View) bindings[4];
    setRootTag(root);
  }
}
