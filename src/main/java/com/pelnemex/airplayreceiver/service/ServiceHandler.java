/*
 * Handler on the given looper that holds a reference to its owning service.
 */
package com.pelnemex.airplayreceiver.service;

import android.os.Handler;
import android.os.Looper;

class ServiceHandler extends Handler {
    final AirPlayNDSService service;

    ServiceHandler(AirPlayNDSService service, Looper looper) {
        super(looper);
        this.service = service;
    }
}
