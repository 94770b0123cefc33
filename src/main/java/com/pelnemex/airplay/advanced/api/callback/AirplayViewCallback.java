package com.pelnemex.airplay.advanced.api.callback;

import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;

/**
 * Puts each sender's mirror view into the player's screen and takes it out again.
 */
public interface AirplayViewCallback {
    void addView(AirplayMirrorLayout layout, String ip);

    void removeView(AirplayMirrorLayout layout, String ip);
}
