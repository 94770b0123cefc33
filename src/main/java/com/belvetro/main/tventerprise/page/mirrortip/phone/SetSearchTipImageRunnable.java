/*
 * Runs on the main looper, where LoadSearchTipImageRunnable posts it, and sets the built bitmap
 * into the SearchTipFragment's ivQrCode, reaching the fragment through owner.owner.
 */
package com.belvetro.main.tventerprise.page.mirrortip.phone;

import android.graphics.Bitmap;

import com.belvetro.main.tventerprise.databinding.SearchTipBinding;

class SetSearchTipImageRunnable implements Runnable {
    final LoadSearchTipImageRunnable owner;
    final Bitmap bitmap;

    SetSearchTipImageRunnable(LoadSearchTipImageRunnable loadSearchTipImageRunnable, Bitmap bitmap) {
        owner = loadSearchTipImageRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.owner.a_4.ivQrCode.setImageBitmap(bitmap);
    }
}
