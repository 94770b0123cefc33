package com.pelnemex.mirrorcast.event;

/**
 * Posted when a mirror client opens (connected true) or closes; casting is false while the cast is paused.
 */
public class DualFlagEvent {
    public final boolean casting;
    public final boolean connected;

    public DualFlagEvent(boolean casting, boolean connected) {
        this.casting = casting;
        this.connected = connected;
    }
}
