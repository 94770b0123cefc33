/*
 * Tears down the AirPlay side of MultiplePlayActivity on a thread started from onDestroy. It
 * unregisters the activity's callback, removes all mirror devices and audio, detaches the receiver
 * manager from the activity, disconnects AirPlay and empties deviceList.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import com.pelnemex.airplay.AirplayDisplay;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorManager;
import com.pelnemex.decoder.audio.AudioMirrorManager;
import com.belvetro.main.tventerprise.mirrorreceiver.AirplayReceiverManager;

class ReleaseMirrorTask implements Runnable {

      final MultiplePlayActivity activity;

    ReleaseMirrorTask(MultiplePlayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        AirplayReceiverManager.getInstance().removeCallback(activity.airplayCallBack);
        AirplayMirrorManager.getInstance().removeAllDevices(activity.hideHandler);
        AudioMirrorManager.getInstance().removeAllAudio();
        AirplayReceiverManager.getInstance().clearActivity();
        AirplayDisplay.disconnectAirplay();
        activity.deviceList.clear();
    }
}
