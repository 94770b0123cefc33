/*
 * Runnable that passes writeCommand a five-byte array holding ASCII 'R' followed by four zero
 * bytes; any exception is only printed.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

class SendCodeRRunnable implements Runnable {
    final RfbClient client;

    SendCodeRRunnable(RfbClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            byte[] data = new byte[5];
            data[0] = (byte) 'R';
            client.writeCommand(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
