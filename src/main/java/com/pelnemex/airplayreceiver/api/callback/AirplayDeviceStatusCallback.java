package com.pelnemex.airplayreceiver.api.callback;

/**
 * Mirror start and stop of each sender.
 */
public interface AirplayDeviceStatusCallback {
    void onMirrorStart(String ip);

    void onMirrorStop(String ip);
}
