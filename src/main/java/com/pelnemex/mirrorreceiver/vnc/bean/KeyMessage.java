package com.pelnemex.mirrorreceiver.vnc.bean;

/** Payload of event 4662: one key press or release as a keysym. */
public class KeyMessage {
    private final int keyCode, metaState;
    private final boolean down;

    public KeyMessage(int keyCode, int metaState, boolean down) {
        this.keyCode = keyCode;
        this.metaState = metaState;
        this.down = down;
    }

    public int getKeyCode() { return keyCode; }
    public int getMetaState() { return metaState; }
    public boolean isDown() { return down; }
}
