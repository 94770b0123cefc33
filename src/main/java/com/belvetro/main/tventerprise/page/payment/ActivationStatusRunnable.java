/*
 * Applies the device authorization result that VipInfoCallback posts to the fragment's main-thread
 * handler. An activated device gets its expiry line, its device id and the activated layout.
 * Otherwise the not-activated layout is shown and transaction polling starts again.
 */
package com.belvetro.main.tventerprise.page.payment;

import com.belvetro.main.tventerprise.StringRes;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

class ActivationStatusRunnable implements Runnable {
  final VipInfoCallback parent;
  
  final boolean activated;
  
  ActivationStatusRunnable(VipInfoCallback paramVipInfoCallback, boolean paramBoolean) {
    this.parent = paramVipInfoCallback;
    this.activated = paramBoolean;
  }
  
  @Override
  public void run() {
    if (this.activated) {
      ((TvMainFragmentUserCenterBinding)this.parent.fragment.a_4).tvExpirationTime.setText(this.parent.fragment.getString(StringRes.key_device_expiration_time) + BoughtProductUtil.getExpireTime());
      this.parent.fragment.showDeviceId();
      // updateActivationView(1) also removes any pending vipPollRunnable, so polling stops once
      // the device is activated.
      this.parent.fragment.updateActivationView(1);
    } else {
      this.parent.fragment.updateActivationView(0);
      PaymentFragment paymentFragment = this.parent.fragment;
      // Starts the 3-second poll at once; TransactionPollRunnable keeps reposting itself until it
      // is removed.
      paymentFragment.handler.post(paymentFragment.vipPollRunnable);
    } 
  }
}
