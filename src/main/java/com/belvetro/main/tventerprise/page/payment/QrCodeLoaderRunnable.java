/*
 * Builds the selected plan's payment QR code on a pool thread and posts the bitmap to the main
 * looper for the QR image view. selectPlan supplies the URL and the product's index in the cached
 * list, which is used to read the URL again when it arrives null.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.bean.ProductBean;
import com.belvetro.main.tventerprise.manager.ProductCacheManager;
import com.belvetro.main.tventerprise.utils.DeviceUtils;

class QrCodeLoaderRunnable implements Runnable {
  final PaymentFragment fragment;
  
  final String url;
  
  final int position;
  
  QrCodeLoaderRunnable(PaymentFragment paramPaymentFragment, String paramString, int paramInt) {
    this.fragment = paramPaymentFragment;
    this.url = paramString;
    this.position = paramInt;
  }
  
  @Override
  public void run() {
    AppLogger.debug("UserCenterFragment", "url:" + this.url);
    if (this.url == null) {
      // no url yet: wait a moment, then read it again from the cached product
      try {
        // An interrupt only prints the stack trace; the re-read still runs after it.
        Thread.sleep(1000L);
      } catch (InterruptedException interruptedException) {
        interruptedException.printStackTrace();
      } 
      String str = ((ProductBean)ProductCacheManager.getInstance().getProducts().get(this.position)).getQrCodeUrl();
      // A null context means the fragment is no longer attached to its host, so no bitmap is made
      // and nothing is posted.
      if (this.fragment.getContext() != null) {
        // 200 dp is converted to pixels for the current screen, giving a square bitmap of that
        // size.
        Bitmap bitmap = DeviceUtils.createQrCode(str, AutoSizeUtils.dp2px(this.fragment.getContext(), 200.0F), AutoSizeUtils.dp2px(this.fragment.getContext(), 200.0F));
        (new Handler(Looper.getMainLooper())).post(new SetBitmapRunnable(this, bitmap));
      } 
    } else if (this.fragment.getContext() != null) {
      Bitmap bitmap = DeviceUtils.createQrCode(this.url, AutoSizeUtils.dp2px(this.fragment.getContext(), 200.0F), AutoSizeUtils.dp2px(this.fragment.getContext(), 200.0F));
      (new Handler(Looper.getMainLooper())).post(new SetQrBitmapRunnable(this, bitmap));
    } 
  }
}
