/*
 * Sends a JSON text message with action ReqPPTJumpIndex and an index field through the service's
 * RfbClient. Nothing is sent while the client is null.
 */
package com.pelnemex.mirrorreceiver.vnc.service;

import org.json.JSONException;
import org.json.JSONObject;

class PptJumpIndexTask implements Runnable {
    final Object data; // 数据
    final ServiceMessageHandler handler; // 服务消息处理器

    PptJumpIndexTask(ServiceMessageHandler handler, Object data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        int intValue;
        JSONObject jsonObject = new JSONObject();
        // Any data that is not an Integer, including null, is sent as index 0. For example, data 3
        // sends index 3 and data "3" sends index 0.
        if (data instanceof Integer) {
            intValue = ((Integer) data).intValue();
        } else {
            intValue = 0;
        }
        try {
            jsonObject.put("action", "ReqPPTJumpIndex");
            jsonObject.put("index", intValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.handler.service.rfbClient != null) {
            this.handler.service.rfbClient.sendText(jsonObject.toString());
        }
    }
}
