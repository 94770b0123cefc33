/*
 * Sends one drawing point to the web client as a JSON message with Action 81 and a RequestData
 * object holding the point, the mouse event code, the pen color and the pen size, all captured
 * when the task is built.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import org.json.JSONObject;

class DrawEventSender implements Runnable {

    final VncCanvasActivity activity;
    final int x;
    final int y;
    final int mouseEvent;
    final String color;
    final int size;

    DrawEventSender(VncCanvasActivity activity, int x, int y, int mouseEvent, String color, int size) {
        this.activity = activity;
        this.x = x;
        this.y = y;
        this.mouseEvent = mouseEvent;
        this.color = color;
        this.size = size;
    }

    @Override
    public void run() {
        try {
            // Returns without sending while the client has not been created.
            if (activity.webClient == null) {
                return;
            }
            // Example: x 10, y 20, mouseEvent 1, color "#FF0000" and size 3 give
            // {"Action":81,"RequestData":{"x":10,"y":20,"mouseEvent":1,"color":"#FF0000","size":3}},
            // with key order left to JSONObject.
            JSONObject data = new JSONObject();
            data.put("x", x);
            data.put("y", y);
            data.put("mouseEvent", mouseEvent);
            data.put("color", color);
            data.put("size", size);
            JSONObject json = new JSONObject();
            json.put("Action", 81);
            json.put("RequestData", data);
            String msg = json.toString();
            activity.webClient.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
