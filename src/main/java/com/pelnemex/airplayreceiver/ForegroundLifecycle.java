package com.pelnemex.airplayreceiver;

/**
 * The foreground tracker registered by AirplayHub.initMirror.
 */
class ForegroundLifecycle extends ActivityLifecycle {
    ForegroundLifecycle(AirplayHub hub) {
        super(hub);
    }
}
