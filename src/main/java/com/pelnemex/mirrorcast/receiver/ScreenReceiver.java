package com.pelnemex.mirrorcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * While the screen is cast, tells the channel clients when it goes off (State 0) and on again (State 1).
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("Action", "ScreenStateNotify");
            msg.put("State", Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) ? 0 : 1);
            ChannelSocketServlet.sendMessage(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
