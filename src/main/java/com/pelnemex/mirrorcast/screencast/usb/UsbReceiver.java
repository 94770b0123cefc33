package com.pelnemex.mirrorcast.screencast.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelnemex.mirrorcast.screencast.servlet.ChannelSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorAudioSocketServlet;
import com.pelnemex.mirrorcast.screencast.servlet.MirrorSocketServlet2;

/**
 * A client on a USB cable reaches the web service through a forwarded port, as 127.0.0.1; when the cable is
 * pulled those sessions are closed.
 */
public class UsbReceiver extends BroadcastReceiver {
    private static UsbReceiver receiver;
    private Boolean connected;

    public static synchronized void register(Context context) {
        if (receiver == null) {
            receiver = new UsbReceiver();
            context.registerReceiver(receiver, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        }
    }

    public static synchronized void unregister(Context context) {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean now = intent.getBooleanExtra("connected", false);
        if (Boolean.TRUE.equals(connected) && !now) {
            ChannelSocketServlet.closeClientByIP("127.0.0.1");
            MirrorSocketServlet2.closeClientByIP("127.0.0.1");
            MirrorAudioSocketServlet.closeClientByIP("127.0.0.1");
        }
        connected = now;
    }
}
