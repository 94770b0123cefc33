package com.pelnemex.mirrorreceiver.vnc.draw;

/** Common base of the framebuffer renderers. */
public abstract class Framebuffer {
}
