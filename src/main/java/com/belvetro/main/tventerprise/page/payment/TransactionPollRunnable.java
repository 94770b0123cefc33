/*
 * Checks every 3 seconds whether the selected plan's payment went through. When
 * PaymentFragment.selectedPlan has a non-empty transaction id, it calls
 * BoughtProductUtil.queryTransaction and TransactionQueryCallback handles the answer. It reposts
 * itself whatever the result, until updateActivationView(1) or onHiddenChanged(true) removes it.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.text.TextUtils;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.utils.BoughtProductUtil;

class TransactionPollRunnable implements Runnable {
  final PaymentFragment fragment;
  
  TransactionPollRunnable(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void run() {
    // With no selected plan or an empty transaction id, no query is sent, but the repost below
    // still happens, so polling waits for selectPlan.
    if (PaymentFragment.selectedPlan != null) {
      String str = PaymentFragment.selectedPlan.getTransactionId();
      if (PaymentFragment.selectedPlan != null && !TextUtils.isEmpty(str)) {
        AppLogger.debug("UserCenterFragment", "queryRunnable transactionId:" + str + " name:" + PaymentFragment.selectedPlan.getShortName());
        BoughtProductUtil.queryTransaction(str, new TransactionQueryCallback(this, str));
      } 
    } 
    PaymentFragment paymentFragment = this.fragment;
    paymentFragment.handler.postDelayed(paymentFragment.vipPollRunnable, 3000L);
  }
}
