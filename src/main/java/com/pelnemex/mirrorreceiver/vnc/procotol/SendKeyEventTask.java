/*
 * Runnable that builds one key press or release in the client's shared eventBuffer and sends it
 * with a single write. On a press, the modifiers go first and then the key. On a release, the key
 * goes first and then every modifier is released. A keyCode of 0 sends only the modifier changes.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

import java.io.IOException;

class SendKeyEventTask implements Runnable {
    final RfbClient client;
    final boolean down;
    final int modifiers;
    final int keyCode;

    SendKeyEventTask(RfbClient client, boolean down, int modifiers, int keyCode) {
        this.client = client;
        this.down = down;
        this.modifiers = modifiers;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        // Starting at length 0 discards leftover bytes; no other task may use the buffer before
        // the write below.
        this.client.eventBufferLength = 0;
        if (this.down) {
            this.client.writeModifierKeys(this.modifiers);
        }
        if (this.keyCode != 0) {
            this.client.writeKeyEvent(this.keyCode, this.down);
        }
        if (!this.down) {
            this.client.writeModifierKeys(0);
        }
        try {
            this.client.write(this.client.eventBuffer, 0, this.client.eventBufferLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
