package com.pelnemex.common.business.flyer;

/**
 * Receives the messages of the attribution (flyer) module.
 */
public interface FlyerConfig {
    void onMessage(String message);
}
