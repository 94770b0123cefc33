/*
 * Abstract binding for the toolbar layout: left and right icons, two title views, the toolbar
 * container and its linear root, plus a bindable view model. The subclass supplies the views
 * through the constructor and implements setViewModel, which drives what those views show.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.page.webview.ToolBarViewModel;
import com.belvetro.main.tventerprise.widget.TextViewPlus;

public abstract class ToolBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextViewPlus titlePlus;

  @NonNull
  public final TextView title;

  /**
   * Read by the subclass during binding. Null is allowed; the subclass then binds a null title and
   * hides both icons and titlePlus.
   */
  @Bindable
  protected ToolBarViewModel viewModel;

  protected ToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, LinearLayout toolbarLayout,
      RelativeLayout toolbar, TextViewPlus titlePlus, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.toolbarLayout = toolbarLayout;
    this.toolbar = toolbar;
    this.titlePlus = titlePlus;
    this.title = title;
  }

  /**
   * Implementations store the model and schedule a rebind; the binding then tracks the model's
   * observable fields.
   */
  public abstract void setViewModel(@Nullable ToolBarViewModel viewModel);
}
