package com.pelnemex.mirrorreceiver.vnc.bean;

/** Payload of event 4660: a FramebufferUpdateRequest for a region. */
public class FrameUpdateRequest {
    private final int x, y, width, height;
    private final boolean incremental;

    public FrameUpdateRequest(int x, int y, int width, int height, boolean incremental) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.incremental = incremental;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isIncremental() { return incremental; }
}
