/*
 * Does the same work as LoadSearchTipImageRunnable but for CodeTipFragment: it builds an 84 dp
 * square QR bitmap of a fixed URL and posts it to the main looper inside SetTipImageRunnable.
 */
package com.belvetro.main.tventerprise.page.mirrortip.phone;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belvetro.main.tventerprise.utils.DeviceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

class LoadTipImageRunnable implements Runnable {
    final CodeTipFragment owner;

    LoadTipImageRunnable(CodeTipFragment codeTipFragment) {
        owner = codeTipFragment;
    }

    @Override
    public void run() {
        // Width and height both use dp2px of 84, so the bitmap is square at any screen density.
        Bitmap bitmap = DeviceUtils.createQrCode("https://download.example/down.php?softid=letsview", AutoSizeUtils.dp2px(owner.getContext(), 84F), AutoSizeUtils.dp2px(owner.getContext(), 84F));
        new Handler(Looper.getMainLooper()).post(new SetTipImageRunnable(this, bitmap));
    }
}
