/*
 * Receives mirror layouts from the AirPlay receiver and puts them into, or takes them out of, the
 * activity's mirror grid, logging instead of throwing if the grid rejects the change.
 */
package com.belvetro.main.tventerprise.page.airplay;

import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;

import android.util.Log;

class MirrorViewCallback implements AirplayViewCallback {
    final TvAirPlayActivity activity;

    MirrorViewCallback(TvAirPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addView(AirplayMirrorLayout layout, String deviceId) {
        // Stored before the add so onDestroy can release this device's decoder and audio even if
        // the add below fails; only the latest device id is kept.
        activity.currentDeviceId = deviceId;
        try {
            activity.a_4.mirrorGrid.addView(layout);
        } catch (Exception exception) {
            Log.e("MirrorViewCallback", "Failed to add mirror layout for device " + deviceId, exception);
        }
    }

    @Override
    public void removeView(AirplayMirrorLayout layout, String deviceId) {
        try {
            // The stored device id is left as it is on removal.
            activity.a_4.mirrorGrid.removeView(layout);
        } catch (Exception exception) {
            Log.e("MirrorViewCallback", "Failed to remove mirror layout for device " + deviceId, exception);
        }
    }
}
