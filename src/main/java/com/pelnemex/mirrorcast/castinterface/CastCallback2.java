package com.pelnemex.mirrorcast.castinterface;

/**
 * Told how long each video packet took to reach the mirror clients.
 */
public interface CastCallback2 {
    void onSendTime(long time);
}
