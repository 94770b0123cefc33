package com.pelnemex.mirrorcast.event;

/**
 * true dims the screen while a client mirrors it (power saving), false undoes it.
 */
public class StateEvent {
    private final boolean state;

    public StateEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
