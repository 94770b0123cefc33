package com.belvetro.main.tventerprise.page.home;

import android.graphics.Bitmap;

/**
 * Shows the generated QR code bitmap on the main thread.
 */
class QrCodeDisplayTask implements Runnable {
    final QrCodeGenerateTask task;
    final Bitmap bitmap;

    QrCodeDisplayTask(QrCodeGenerateTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Views may only be touched on the main thread, so this is posted to the main looper.
        task.fragment.a_4.ivQrCode.setImageBitmap(bitmap);
    }
}
