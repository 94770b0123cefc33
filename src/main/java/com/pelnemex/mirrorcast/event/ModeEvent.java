package com.pelnemex.mirrorcast.event;

/**
 * active stops the web service's heartbeat timer, inactive starts it.
 */
public class ModeEvent {
    public final boolean active;

    public ModeEvent(boolean active) {
        this.active = active;
    }
}
