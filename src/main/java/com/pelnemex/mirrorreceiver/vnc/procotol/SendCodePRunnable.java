/*
 * Runnable that passes writeCommand a five-byte array holding ASCII 'P' followed by four zero
 * bytes; any exception is only printed.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

class SendCodePRunnable implements Runnable {
    final RfbClient client;

    SendCodePRunnable(RfbClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            byte[] data = new byte[5];
            data[0] = (byte) 'P';
            client.writeCommand(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
