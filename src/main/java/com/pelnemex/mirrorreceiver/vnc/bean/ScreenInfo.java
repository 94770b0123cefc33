package com.pelnemex.mirrorreceiver.vnc.bean;

/** One PC screen from the type-70 message, in the shifted (non-negative) desktop coordinates. */
public class ScreenInfo {
    private final int x, y, width, height, index;

    public ScreenInfo(int x, int y, int width, int height, int index) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.index = index;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getIndex() { return index; }
}
