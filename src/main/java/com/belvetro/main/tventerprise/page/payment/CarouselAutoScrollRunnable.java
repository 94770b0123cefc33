/*
 * Advances the payment carousel by one item every 10 seconds on the fragment's main-thread
 * handler, wrapping to the first item after the last, and reposts itself each time until
 * onHiddenChanged(true) removes it.
 */
package com.belvetro.main.tventerprise.page.payment;

import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;

class CarouselAutoScrollRunnable implements Runnable {
  final PaymentFragment fragment;
  
  CarouselAutoScrollRunnable(PaymentFragment paramPaymentFragment) {
    this.fragment = paramPaymentFragment;
  }
  
  @Override
  public void run() {
    int i = this.fragment.carouselManager.getCenterItemPosition() + 1;
    // With the two items built in PaymentFragment.f, a center position of 1 gives i = 2, which is
    // not below the count of 2, so the carousel returns to position 0.
    if (i >= this.fragment.adapter.getItemCount()) {
      ((TvMainFragmentUserCenterBinding)this.fragment.a_4).rvCarousel.smoothScrollToPosition(0);
    } else {
      ((TvMainFragmentUserCenterBinding)this.fragment.a_4).rvCarousel.smoothScrollToPosition(i);
    } 
    PaymentFragment paymentFragment = this.fragment;
    paymentFragment.handler.postDelayed(paymentFragment.carouselRunnable, 10000L);
  }
}
