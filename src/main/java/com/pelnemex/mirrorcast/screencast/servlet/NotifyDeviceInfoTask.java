/*
 * Runnable that waits 500 ms, then sends the device description from DeviceInfoUtil, as JSON with
 * Action set to NotifyDeviceInfo, to one channel socket.
 */
package com.pelnemex.mirrorcast.screencast.servlet;

import com.pelnemex.mirrorcast.DeviceModel;
import com.pelnemex.mirrorcast.MirrorCastApplication;
import com.pelnemex.mirrorcast.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sends the device info to the channel socket after a short delay
 */
class NotifyDeviceInfoTask implements Runnable {

    final ChannelSocketServlet.ChannelSocket socket;

    NotifyDeviceInfoTask(ChannelSocketServlet.ChannelSocket s){
        socket = s;
    }

    @Override
    public void run() {

        try {
            // The wait blocks the thread running this task; an interruption is only printed, and
            // the message is still sent.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            DeviceModel info = DeviceInfoUtil.getDeviceInfo(MirrorCastApplication.getContext());
            JSONObject sendMsg = info.toJson();
            // put replaces any Action key already present in the object returned by toJson.
            sendMsg.put("Action", "NotifyDeviceInfo");
            socket.sendMessage(sendMsg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
