/*
 * Sends a JSON text message with action ReqPPTUp through the service's RfbClient, the counterpart
 * of PptDownTask. Nothing is sent while the client is null, and a JSONException is only printed.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import org.json.JSONException;
import org.json.JSONObject;

class PptUpTask implements Runnable {
    final ServiceMessageHandler handler; // 服务消息处理器

    PptUpTask(ServiceMessageHandler serviceMessageHandler) {
        this.handler = serviceMessageHandler;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "ReqPPTUp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.handler.service.rfbClient != null) {
            this.handler.service.rfbClient.sendText(jsonObject.toString());
        }
    }
}
