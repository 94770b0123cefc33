/*
 * A Handler bound to the looper given at construction. handleMessage ignores every message, so it
 * is useful only for running posted Runnables.
 */
package com.belvetro.main.tventerprise.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainHandler extends Handler {

    MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
