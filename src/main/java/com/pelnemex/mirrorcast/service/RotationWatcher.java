/*
 * Polling loop that ListenerService queues; it checks the default display's rotation every 500 ms
 * while the service's running flag stays true. On a change it stores the new value, posts a
 * LevelEvent on EventBus and sends a JSON object with "Action" set to "ScreenRotationChange" and
 * "Rotation" set to the value through ChannelSocketServlet.
 */
package com.pelnemex.mirrorcast.service;

import android.util.Log;

import com.pelnemex.mirrorcast.event.LevelEvent;
import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class RotationWatcher implements Runnable {
    final ListenerService listenerService;

    RotationWatcher(ListenerService listenerService) {
        this.listenerService = listenerService;
    }

    @Override
    public void run() {
        // Because the flag is checked only once per pass, the loop ends within about 500 ms after
        // onDestroy clears it.
        while (listenerService.running) {
            int rotation = listenerService.windowManager.getDefaultDisplay().getRotation();
            if (listenerService.rotation != rotation) {
                listenerService.rotation = rotation;
                EventBus.getDefault().post(new LevelEvent(rotation));
                //通知前端旋转状态
                try {
                    JSONObject object = new JSONObject();
                    object.put("Action", "ScreenRotationChange");
                    /**
                     * 旋转的角度
                     * 1：横向  0：竖向
                     */
                    object.put("Rotation", rotation);
                    Log.d("ListenerService", "jsonObject" + object.toString());
                    ChannelSocketServlet.sendMessage(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and polling continues.
                e.printStackTrace();
            }
        }
    }
}
