/*
 * Abstract binding for a layout whose linear root holds a low and a high icon-and-text pair. It
 * has no variables and only keeps the five views that its subclass finds in the inflated layout.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LowHighBinding extends ViewDataBinding {
  @NonNull
  public final ImageView highIcon;

  @NonNull
  public final ImageView lowIcon;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView highText;

  @NonNull
  public final TextView lowText;

  /**
   * The subclass must pass the views in this order. Each one is declared non-null and kept for
   * direct access.
   */
  protected LowHighBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView highIcon, ImageView lowIcon, LinearLayout rootLayout, TextView highText,
      TextView lowText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.highIcon = highIcon;
    this.lowIcon = lowIcon;
    this.rootLayout = rootLayout;
    this.highText = highText;
    this.lowText = lowText;
  }
}
