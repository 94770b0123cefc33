/*
 * Forwards two RFB client events to the service's static listener as codes 1001 and 1002; an auth
 * failure also sets authFailed so connect() skips its closing 999.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import com.pelnemex.mirrorreceiver.vnc.procotol.RfbClient;

class RfbCallback implements RfbClient.ConnectionCallback {

    final RfbProtoService service;

    RfbCallback(RfbProtoService service) {
        this.service = service;
    }

    @Override
    public void onAuthFailed() {
        if (null != RfbProtoService.vncListener) {
            RfbProtoService.vncListener.onScaleChanged(1001);
            service.authFailed = true;
        }
    }

    @Override
    public void onServerRejected() {
        if (null != RfbProtoService.vncListener) {
            RfbProtoService.vncListener.onScaleChanged(1002);
        }
    }
}
