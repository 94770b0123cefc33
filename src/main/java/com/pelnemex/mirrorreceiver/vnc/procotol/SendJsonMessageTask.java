/*
 * Runnable that sends a prepared JSON string through writeMessage with code 120, encoded in the
 * platform default charset. It returns quietly while the client has no output stream, and it
 * prints any exception instead of rethrowing it.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

import android.util.Log;

class SendJsonMessageTask implements Runnable {
    final RfbClient client;
    final String json;

    SendJsonMessageTask(RfbClient client, String json) {
        this.client = client;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (this.client.outputStream == null) {
                return;
            }
            Log.d("RfbProto", "writeJsonMsgToPC jsonStr:" + this.json);
            byte[] result = this.json.getBytes();
            this.client.writeMessage(120, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
