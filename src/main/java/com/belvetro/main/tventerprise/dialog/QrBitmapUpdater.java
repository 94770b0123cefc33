/*
 * Runs on the main thread and puts the QR bitmap built by QrCodeGenerator into the scan-code
 * dialog's image view, which it reaches through the generator's owner.
 */
package com.belvetro.main.tventerprise.dialog;

import android.graphics.Bitmap;

class QrBitmapUpdater implements Runnable {

    final QrCodeGenerator owner;

    final Bitmap bitmap;

    QrBitmapUpdater(QrCodeGenerator owner, Bitmap bitmap){
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.owner.binding.qrCodeImage.setImageBitmap(bitmap);
    }
}
