package com.pelnemex.mirrorreceiver.vnc.draw;

import com.pelnemex.mirrorreceiver.vnc.decode.FramebufferUpdateRect;

/** Receives each decoded rectangle. */
public interface RectHandler {
    void fillBlack(FramebufferUpdateRect rect);

    void updateRect(FramebufferUpdateRect rect);
}
