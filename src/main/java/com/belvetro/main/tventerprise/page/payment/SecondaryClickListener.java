/*
 * Forwards clicks on the secondary action to the fragment's PaymentActionListener; when
 * setActionListener has not been called, the click is ignored.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
  final PaymentFragment fragment;
  
  SecondaryClickListener(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void onClick(View paramView) {
    if (this.fragment.actionListener != null)
      this.fragment.actionListener.onSecondaryClick(); 
  }
}
