package com.pelnemex.airplay.advanced.api.callback;

import com.pelnemex.airplayreceiver.api.callback.AirplayServiceCallback;

/**
 * Listener of the AirPlay receiver's service and sender states (the same events as the service
 * callback).
 */
public interface AirplayCallBack extends AirplayServiceCallback {
}
