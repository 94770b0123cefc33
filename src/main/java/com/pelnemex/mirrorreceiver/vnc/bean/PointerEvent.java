package com.pelnemex.mirrorreceiver.vnc.bean;

/** Payload of event 4663: an RFB pointer event in framebuffer pixels. */
public class PointerEvent {
    private final int x, y, modifiers, buttonMask;

    public PointerEvent(int x, int y, int modifiers, int buttonMask) {
        this.x = x;
        this.y = y;
        this.modifiers = modifiers;
        this.buttonMask = buttonMask;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getModifiers() { return modifiers; }
    public int getButtonMask() { return buttonMask; }
}
