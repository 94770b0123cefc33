/*
 * Click handler for the first plan tab; onClick does nothing, because the plan is chosen when the
 * tab gains focus in TabFocusListener.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
  final PaymentFragment fragment;
  
  FirstTabClickListener(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void onClick(View paramView) {}
}
