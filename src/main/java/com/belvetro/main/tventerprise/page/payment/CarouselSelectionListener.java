/*
 * Receives center-item changes from the carousel layout manager that PaymentFragment.setupCarousel
 * attaches it to; onCenterItemChanged takes no action, so a selection change affects nothing else
 * on the page.
 */
package com.belvetro.main.tventerprise.page.payment;

import com.pelnemex.baselib.tventerprise.carousellayoutmanager.CarouselLayoutManager;

class CarouselSelectionListener implements CarouselLayoutManager.OnCenterItemSelectionListener {
  final PaymentFragment fragment;
  
  CarouselSelectionListener(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void onCenterItemChanged(int paramInt) {}
}
