/*
 * Click handler for the second plan tab; onClick does nothing, because the plan is chosen on focus
 * in TabFocusListener.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
  final PaymentFragment fragment;
  
  SecondTabClickListener(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void onClick(View paramView) {}
}
