/*
 * Puts AirPlay mirror layouts into TvMirrorPlayActivity's grid and takes them out again, keeping
 * viewCount and currentDevice in step. The activity finishes when the shared count drops to zero.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.util.Log;

import com.pelnemex.airplay.advanced.api.callback.AirplayViewCallback;
import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

class TvAirplayViewCallback implements AirplayViewCallback {

    final TvMirrorPlayActivity activity;

    TvAirplayViewCallback(TvMirrorPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addView(AirplayMirrorLayout view, String deviceId) {
        // Set before the add, so onDestroy still has the device to release even if addView throws.
        // A later device replaces an earlier one.
        this.activity.currentDevice = deviceId;
        try {
            this.activity.binding.mirrorGrid.addView(view);
            // Counted only after a successful add, so a failed add does not raise the count.
            this.activity.viewCount++;
        } catch (Exception e) {
            Log.e("TvAirplayViewCallback", "Failed to add mirror layout for device " + deviceId, e);
        }
    }

    @Override
    public void removeView(AirplayMirrorLayout view, String deviceId) {
        me.goldze.mvvmhabit.utils.a.a("removeAirplayView" + deviceId);
        try {
            this.activity.binding.mirrorGrid.removeView(view);
            // Example: with two views, removing one leaves 1 and the player stays open; removing
            // the second gives 0.
            this.activity.viewCount--;
            // close the player once the last mirror view is gone
            if (this.activity.viewCount == 0) {
                this.activity.finish();
            }
        } catch (Exception e) {
            Log.e("TvAirplayViewCallback", "Failed to remove mirror layout for device " + deviceId, e);
        }
    }
}
