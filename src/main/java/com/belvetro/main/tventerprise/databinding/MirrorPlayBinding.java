/*
 * Abstract binding for the mirror-play screen: a root holding an included bottom-bar binding, a
 * logo area, a grid, and a top toast with its text. The included binding is stored and registered
 * as contained, so the two layouts share rebind scheduling.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.widget.MirrorGridView;

public abstract class MirrorPlayBinding extends ViewDataBinding {
  @NonNull
  public final PlayBottomBinding playBottomBinding;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final MirrorGridView mirrorGrid;

  @NonNull
  public final RelativeLayout topToastLayout;

  @NonNull
  public final TextView toastText;

  protected MirrorPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayBottomBinding playBottomBinding, LinearLayout logoLayout, MirrorGridView mirrorGrid,
      RelativeLayout topToastLayout, TextView toastText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playBottomBinding = playBottomBinding;
    // setContainedBinding makes the child route its rebind requests through this binding, so both
    // layouts bind in one pass.
    setContainedBinding(this.playBottomBinding);
    this.logoLayout = logoLayout;
    this.mirrorGrid = mirrorGrid;
    this.topToastLayout = topToastLayout;
    this.toastText = toastText;
  }
}
