/*
 * Builds a JSON message whose only key, Action, holds 80, and sends it through the activity's web
 * client when run.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import org.json.JSONObject;

class Action80Sender implements Runnable {

    final VncCanvasActivity activity;

    Action80Sender(VncCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Nothing is sent while the client has not been created yet.
            if (activity.webClient == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("Action", 80);
            activity.webClient.sendMessage(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
