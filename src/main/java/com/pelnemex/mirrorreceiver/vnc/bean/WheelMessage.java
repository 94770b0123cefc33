package com.pelnemex.mirrorreceiver.vnc.bean;

/** Payload of event 4664: one wheel step at a position. */
public class WheelMessage {
    private final int x, y;
    private final boolean scrollUp;

    public WheelMessage(int x, int y, boolean scrollUp) {
        this.x = x;
        this.y = y;
        this.scrollUp = scrollUp;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public boolean isScrollUp() { return scrollUp; }
}
