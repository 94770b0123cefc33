/*
 * Puts a QR bitmap from QrCodeLoaderRunnable into the QR image view on the main thread. The loader
 * uses it on the path where the URL was re-read after the one-second wait; its body matches
 * SetQrBitmapRunnable.
 */
package com.belvetro.main.tventerprise.page.payment;

import android.graphics.Bitmap;

import com.pelnemex.common.logger.AppLogger;
import com.belvetro.main.tventerprise.databinding.TvMainFragmentUserCenterBinding;

class SetBitmapRunnable implements Runnable {
  final QrCodeLoaderRunnable loader;
  
  final Bitmap bitmap;
  
  SetBitmapRunnable(QrCodeLoaderRunnable paramQrCodeLoaderRunnable, Bitmap paramBitmap) {
    this.loader = paramQrCodeLoaderRunnable;
    this.bitmap = paramBitmap;
  }
  
  @Override
  public void run() {
    AppLogger.debug("UserCenterFragment", "setbitmap");
    ((TvMainFragmentUserCenterBinding)this.loader.fragment.a_4).ivQrCode.setImageBitmap(this.bitmap);
  }
}
