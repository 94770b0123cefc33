/*
 * Receives the authorization result requested in PaymentFragment.refreshActivation and posts it to
 * the fragment's main-thread handler as an ActivationStatusRunnable, which updates the views.
 * Failures are only logged, and the id and expiry arguments go unused.
 */
package com.belvetro.main.tventerprise.page.payment;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

class VipInfoCallback implements BoughtProductUtil.VipStatusListener {
  final PaymentFragment fragment;
  
  VipInfoCallback(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void onError(String paramString) {
    AppLogger.error("UserCenterFragment", "queryVIPInfo onFail:" + paramString);
  }
  
  @Override
  public void onSuccess(boolean paramBoolean, String paramString1, String paramString2) {
    this.fragment.handler.post(new ActivationStatusRunnable(this, paramBoolean));
  }
}
