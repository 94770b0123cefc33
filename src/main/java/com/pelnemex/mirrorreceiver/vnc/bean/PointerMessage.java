package com.pelnemex.mirrorreceiver.vnc.bean;

/**
 * Payload of event 4372: one annotation point. The pointer id carries the pen colour code and the
 * pressure the pen size, as RfbClient.sendPointerMessage reads them.
 */
public class PointerMessage {
    private final String color;
    private final int size, x, y, action;

    public PointerMessage(String color, int size, int x, int y, int action) {
        this.color = color;
        this.size = size;
        this.x = x;
        this.y = y;
        this.action = action;
    }

    public String getPointerId() { return color; }
    public int getPressure() { return size; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getAction() { return action; }
}
