/*
 * Runnable posted by DecoderCallbackProxy when the decoder reports a new format; it resets the
 * surface of the layout that the proxy wraps.
 */
package com.pelnemex.amcast.advanced.receiver;

class ResetFormatTask implements Runnable {
    final DecoderCallbackProxy owner;

    ResetFormatTask(DecoderCallbackProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.layout.resetSurface();
    }
}
