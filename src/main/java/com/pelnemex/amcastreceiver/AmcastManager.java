package com.pelnemex.amcastreceiver;

import com.pelnemex.amcastreceiver.api.callback.AmcastCallback;

/**
 * Sets the cast state callback kept by MirrorCastManager.
 */
public class AmcastManager {
    private static final AmcastManager instance = new AmcastManager();

    public static AmcastManager getInstance() {
        return instance;
    }

    public void setCallback(AmcastCallback callback) {
        MirrorCastManager.getInstance().setSessionCallback(callback);
    }
}
