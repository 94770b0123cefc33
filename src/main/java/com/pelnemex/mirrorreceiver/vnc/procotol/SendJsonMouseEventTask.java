/*
 * Runnable that packs one mouse event's coordinates, event code, color string and size into a JSON
 * object. It sends the object's text through writeMessage with code 81. Nothing is sent while the
 * client has no output stream, and any exception is printed.
 */
package com.pelnemex.mirrorreceiver.vnc.procotol;

import org.json.JSONObject;

class SendJsonMouseEventTask implements Runnable {
    final RfbClient client;
    final int x;
    final int y;
    final int mouseEvent;
    final String color;
    final int size;

    SendJsonMouseEventTask(RfbClient client, int x, int y, int mouseEvent, String color, int size) {
        this.client = client;
        this.x = x;
        this.y = y;
        this.mouseEvent = mouseEvent;
        this.color = color;
        this.size = size;
    }

    @Override
    public void run() {
        try {
            if (this.client.outputStream == null) {
                return;
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("x", this.x);
            jsonObj.put("y", this.y);
            jsonObj.put("mouseEvent", this.mouseEvent);
            // A null color leaves the color key out, because JSONObject.put with a null value
            // removes the mapping.
            jsonObj.put("color", this.color);
            jsonObj.put("size", this.size);
            byte[] result = jsonObj.toString().getBytes();
            this.client.writeMessage(81, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
