package com.pelnemex.mirrorcast.screencast.servlet;

import android.content.Context;
import android.content.Intent;

import com.pelnemex.mirrorcast.MirrorCastApplication;

/**
 * A linked PC (linkType 1 or 2) needs no authorization: once it has the device info, the TV connects to the PC
 * and shows its screen (the app's PcMirrorActivity, an RFB client, reads these extras).
 */
class ConnectPcTask implements Runnable {
    final ChannelSocketServlet.ChannelSocket socket;

    ConnectPcTask(ChannelSocketServlet.ChannelSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Context context = MirrorCastApplication.getContext();
        context.startActivity(new Intent().setClassName(context, "com.belvetro.main.tventerprise.page.PcMirrorActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("ip_key", socket.ip)
                .putExtra("device_type_key", socket.deviceType));
    }
}
