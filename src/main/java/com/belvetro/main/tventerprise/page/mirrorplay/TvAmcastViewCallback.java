/*
 * Adds and removes Android mirror layouts in TvMirrorPlayActivity's grid on behalf of
 * AirplayDisplay2. It shares viewCount with TvAirplayViewCallback, so the player finishes only
 * when views of both kinds are gone.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.util.Log;

import com.pelnemex.amcast.advanced.api.callback.AMCastViewCallback;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorJEPGLayout;
import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;
import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

class TvAmcastViewCallback implements AMCastViewCallback {

    final TvMirrorPlayActivity activity;

    TvAmcastViewCallback(TvMirrorPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addView(AndroidMirrorLayout view, String deviceId) {
        try {
            this.activity.binding.mirrorGrid.addView(view);
            // Incremented only if the add succeeds.
            this.activity.viewCount++;
        } catch (Exception e) {
            Log.e("TvAmcastViewCallback", "Failed to add mirror layout for device " + deviceId, e);
        }
    }

    @Override
    public void removeView(AndroidMirrorLayout view, String deviceId, int code, String msg) {
        try {
            this.activity.binding.mirrorGrid.removeView(view);
            this.activity.viewCount--;
            // Example: one AirPlay view and one Android view give a count of 2. Removing the
            // Android one leaves 1, so the player stays open.
            if (this.activity.viewCount == 0) {
                this.activity.finish();
            }
        } catch (Exception e) {
            Log.e("TvAmcastViewCallback", "Failed to remove mirror layout for device " + deviceId, e);
        }
    }

    /**
     * Image-cast layouts are ignored here, so they never enter the grid or viewCount.
     */
    @Override
    public void addImgCastView(AndroidMirrorJEPGLayout view, String name) {

    }

    @Override
    public void removeImgCastView(AndroidMirrorJEPGLayout view, String name) {

    }
}
