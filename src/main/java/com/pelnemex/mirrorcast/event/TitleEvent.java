package com.pelnemex.mirrorcast.event;

/**
 * A channel message (JSON text) for the app's pages.
 */
public class TitleEvent {
    private final String title;

    public TitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
