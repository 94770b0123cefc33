/*
 * Runnable that builds a pointer event in the client's shared eventBuffer and sends it in one
 * write. It writes the modifier state from flag, then the six-byte pointer record. When no button
 * is held, it also releases every modifier.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

import java.io.IOException;

class SendPointerEventTask implements Runnable {
    final RfbClient client;
    final int flag;
    final int buttonMask;
    final int x;
    final int y;

    SendPointerEventTask(RfbClient client, int flag, int buttonMask, int x, int y) {
        this.client = client;
        this.flag = flag;
        this.buttonMask = buttonMask;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        this.client.eventBufferLength = 0;
        this.client.writeModifierKeys(this.flag);
        // Record layout is byte 5, the button mask, then x and y as big-endian 16-bit values. For
        // example, x=300 gives 0x01, 0x2C, and any value beyond 65535 keeps only its low 16 bits.
        this.client.eventBuffer[this.client.eventBufferLength++] = (byte) 5;
        this.client.eventBuffer[this.client.eventBufferLength++] = (byte) this.buttonMask;
        this.client.eventBuffer[this.client.eventBufferLength++] = (byte) ((this.x >> 8) & 255);
        this.client.eventBuffer[this.client.eventBufferLength++] = (byte) (this.x & 255);
        this.client.eventBuffer[this.client.eventBufferLength++] = (byte) ((this.y >> 8) & 255);
        this.client.eventBuffer[this.client.eventBufferLength++] = (byte) (this.y & 255);
        if (this.buttonMask == 0) {
            this.client.writeModifierKeys(0);
        }
        try {
            this.client.write(this.client.eventBuffer, 0, this.client.eventBufferLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
