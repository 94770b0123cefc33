/*
 * Captures a context, text and duration so that a toast request made off the main thread can be
 * posted to the main-looper handler and shown later through showToastDirect.
 */
package com.belvetro.main.tventerprise.utils;

import android.content.Context;

final class ToastRunnable implements Runnable {
    final Context context;
    final String text;
    final boolean longDuration;

    ToastRunnable(Context context, String text, boolean longDuration) {
        this.context = context;
        this.text = text;
        this.longDuration = longDuration;
    }

    @Override
    public void run() {
        ToastUtils.showToastDirect(context, text, longDuration);
    }
}
