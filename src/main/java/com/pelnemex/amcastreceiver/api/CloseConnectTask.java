/*
 * Pool task for closeConnect: a null or empty address first clears every CastManager session, and
 * removeDevice is then called with the same address in every case.
 */
package com.pelnemex.amcastreceiver.api;

import android.text.TextUtils;

import com.pelnemex.amcastreceiver.manager.CastManager;

class CloseConnectTask implements Runnable {
    final AMCastReceiver owner;
    final String ip;

    CloseConnectTask(AMCastReceiver owner, String ip) {
        this.owner = owner;
        this.ip = ip;
    }

    public void run() {
        if (TextUtils.isEmpty(ip)) {
            CastManager.getInstance().clearAll();
        }
        CastManager.getInstance().removeDevice(ip);
    }
}
