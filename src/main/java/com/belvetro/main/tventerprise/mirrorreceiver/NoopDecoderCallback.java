/*
 * Decoder callback that videoInit gives to AirPlay video devices; both of its methods are empty,
 * so unsupported-pixel and format-reset events are ignored.
 */
package com.belvetro.main.tventerprise.mirrorreceiver;

import com.pelnemex.decoder.callback.AirplayDecoderCallback;

class NoopDecoderCallback implements AirplayDecoderCallback {
    final AirplayReceiverManager owner;

    NoopDecoderCallback(AirplayReceiverManager manager) {
        this.owner = manager;
    }

    @Override
    public void pixNotSupport() {
    }

    @Override
    public void resetFormat(int width, int height) {
    }
}
