/*
 * Runnable that passes writeCommand a five-byte array holding ASCII 'S' followed by four zero
 * bytes; any exception is only printed.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

class SendCodeSRunnable implements Runnable {
    final RfbClient client;

    SendCodeSRunnable(RfbClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            byte[] data = new byte[5];
            data[0] = (byte) 'S';
            client.writeCommand(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
