/*
 * Creates the audio socket server on the activity only if none exists yet, using the address from
 * the launch intent's ip_key extra.
 */
package com.pelnemex.mirrorreceiver.vnc.activity;

import com.pelnemex.mirrorreceiver.vnc.socket.AudioSocketServer;

class CreateControlSocketTask implements Runnable {

    final VncCanvasActivity activity;

    CreateControlSocketTask(VncCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.audioSocket == null) {
            // The port is one above the H.264 port, for example 5000 gives 5001.
            activity.audioSocket = (new AudioSocketServer(activity.h264Port + 1, activity.getIntent().getStringExtra("ip_key")));
        }
    }
}
