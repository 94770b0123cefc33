/*
 * Main-looper step for CodeTipFragment: puts the bitmap from LoadTipImageRunnable into ivQrCode,
 * reaching the fragment through owner.owner.
 */
package com.belvetro.main.tventerprise.page.mirrortip.phone;

import android.graphics.Bitmap;

import com.belvetro.main.tventerprise.databinding.CodeTipBinding;

class SetTipImageRunnable implements Runnable {
    final LoadTipImageRunnable owner;
    final Bitmap bitmap;

    SetTipImageRunnable(LoadTipImageRunnable loadTipImageRunnable, Bitmap bitmap) {
        owner = loadTipImageRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.owner.a_4.ivQrCode.setImageBitmap(bitmap);
    }
}
