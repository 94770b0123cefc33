package com.pelnemex.mirrorcast.event;

/**
 * Network state changed: visible is true while Wi-Fi or Ethernet is connected.
 */
public class VisibleEvent {
    public final boolean visible;

    public VisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
