/*
 * Sends action ReqPPTLight with isOpen true through the service's RfbClient, the same action
 * PptLightOffTask sends with false. Nothing is sent while the client is null, and a JSONException
 * is only printed.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import org.json.JSONException;
import org.json.JSONObject;

class PptLightOnTask implements Runnable {
    final ServiceMessageHandler handler; // 服务消息处理器

    PptLightOnTask(ServiceMessageHandler serviceMessageHandler) {
        this.handler = serviceMessageHandler;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "ReqPPTLight");
            jsonObject.put("isOpen", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.handler.service.rfbClient != null) {
            this.handler.service.rfbClient.sendText(jsonObject.toString());
        }
    }
}
