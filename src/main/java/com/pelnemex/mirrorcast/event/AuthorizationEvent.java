package com.pelnemex.mirrorcast.event;

/**
 * A channel client (a PC) asks to cast; the client id is its ip, under which the channel socket is kept.
 */
public class AuthorizationEvent {
    private final String ip;

    public AuthorizationEvent(String ip, String name, int type) {
        this.ip = ip;
    }

    public String getClientId() {
        return ip;
    }
}
