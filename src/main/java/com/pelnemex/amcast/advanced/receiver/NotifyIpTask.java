/*
 * Runnable that sends the layout's ip field as a command to the named device through
 * AMCastReceiver. The ip is read when the task runs, not when it is created.
 */
package com.pelnemex.amcast.advanced.receiver;

import com.pelnemex.amcastreceiver.api.AMCastReceiver;

class NotifyIpTask implements Runnable {
    final AndroidMirrorLayout layout;
    final String deviceName;

    NotifyIpTask(AndroidMirrorLayout layout, String deviceName) {
        this.layout = layout;
        this.deviceName = deviceName;
    }

    @Override
    public void run() {
        AMCastReceiver.getInstance().sendCommand(this.deviceName, this.layout.ip);
    }
}
