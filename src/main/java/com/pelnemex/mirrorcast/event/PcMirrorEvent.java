package com.pelnemex.mirrorcast.event;

/**
 * State of a PC's mirror stream; state 0 means the PC at ip client stopped it.
 */
public class PcMirrorEvent {
    private final int state;
    private final String client;

    public PcMirrorEvent(int state, String client) {
        this.state = state;
        this.client = client;
    }

    public int getState() {
        return state;
    }

    public String getClient() {
        return client;
    }
}
