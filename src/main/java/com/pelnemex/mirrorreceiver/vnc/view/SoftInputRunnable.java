/*
 * Shows or hides the soft keyboard for the activity's send-words field, depending on the flag
 * fixed at construction. Because it is a Runnable, it can be posted to run later.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.util.Log;
import android.view.inputmethod.InputMethodManager;

class SoftInputRunnable implements Runnable {
    final VncDrawActivity delegate;
    final boolean show;

    SoftInputRunnable(VncDrawActivity onOffsetChangeListener,boolean show) {
        delegate = onOffsetChangeListener;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            Log.d("VNCDelegate", "showSoftInput!!");
            delegate.inputMethodManager.showSoftInput(delegate.sendWordsEdit, 0);
        } else {
            Log.d("VNCDelegate", "hideSoftInput!!");
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly opened it.
            delegate.inputMethodManager.hideSoftInputFromWindow(delegate.sendWordsEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
