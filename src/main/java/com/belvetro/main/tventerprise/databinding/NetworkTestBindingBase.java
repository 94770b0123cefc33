package com.belvetro.main.tventerprise.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belvetro.main.tventerprise.page.setting.nettest.NetworkTestViewModel;

/** Base of the network-test page's binding: the overall progress, the state line, the row titles and the contact button. */
public abstract class NetworkTestBindingBase extends ViewDataBinding {
  public final ProgressBar mProgressBar;
  public final TextView mServiceTypeText;
  public final TextView contactUsButton;
  public final TextView deviceInfoTitle;
  public final TextView macTitle;
  public final TextView mirrorServiceTitle;
  public final TextView portTitle;
  public final TextView resolutionTitle;

  @Bindable
  protected NetworkTestViewModel mViewModel;

  protected NetworkTestBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView serviceTypeText, TextView contactUsButton, TextView deviceInfoTitle,
      TextView macTitle, TextView mirrorServiceTitle, TextView portTitle, TextView resolutionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mProgressBar = progressBar;
    this.mServiceTypeText = serviceTypeText;
    this.contactUsButton = contactUsButton;
    this.deviceInfoTitle = deviceInfoTitle;
    this.macTitle = macTitle;
    this.mirrorServiceTitle = mirrorServiceTitle;
    this.portTitle = portTitle;
    this.resolutionTitle = resolutionTitle;
  }
}
