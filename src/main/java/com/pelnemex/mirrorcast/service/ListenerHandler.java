/*
 * A Handler on the main looper that ListenerService uses only to post Runnables; it adds no
 * message handling of its own.
 */
package com.pelnemex.mirrorcast.service;

import android.os.Handler;
import android.os.Looper;

class ListenerHandler extends Handler {
    final ListenerService listenerService;

    ListenerHandler(ListenerService listenerService, Looper looper) {
        super(looper);
        this.listenerService = listenerService;
    }
}
