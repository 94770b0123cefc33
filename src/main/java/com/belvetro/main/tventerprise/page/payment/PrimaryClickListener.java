/*
 * Forwards clicks on the primary button to the fragment's PaymentActionListener; when none has
 * been set, the click is ignored.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
  final PaymentFragment fragment;
  
  PrimaryClickListener(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void onClick(View paramView) {
    if (this.fragment.actionListener != null)
      this.fragment.actionListener.onPrimaryClick(); 
  }
}
