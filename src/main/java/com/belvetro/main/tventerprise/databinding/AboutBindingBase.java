/*
 * Base type for the about screen binding. It holds final references to the five row layouts and
 * the two text views, set once by the subclass constructor, plus the bindable view model field
 * that the subclass's setter writes. The local field count is passed on to ViewDataBinding, which
 * sizes its table of field listeners from it.
 */
package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.page.setting.about.AboutViewModel;

public abstract class AboutBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llReportLog;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final TextView tvPrimaryText;

  @NonNull
  public final TextView tvSecondaryText;

  /**
   * Not final: it stays null until the subclass's setViewModel runs, and each binding pass reads
   * it again.
   */
  @Bindable
  protected AboutViewModel viewModel;

  protected AboutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCheckUpdate, LinearLayout llContactUs, LinearLayout llPrivacy,
      LinearLayout llReportLog, LinearLayout llTerms, TextView tvPrimaryText,
      TextView tvSecondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCheckUpdate = llCheckUpdate;
    this.llContactUs = llContactUs;
    this.llPrivacy = llPrivacy;
    this.llReportLog = llReportLog;
    this.llTerms = llTerms;
    this.tvPrimaryText = tvPrimaryText;
    this.tvSecondaryText = tvSecondaryText;
  }
}
