package com.pelnemex.mirrorcast.event;

/**
 * Turns the web service's NSD announcement on or off.
 */
public class DiscoverEvent {
    private final boolean enabled;

    public DiscoverEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
