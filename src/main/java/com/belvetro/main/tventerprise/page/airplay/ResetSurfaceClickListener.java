/*
 * Resets the surface of the first mirror layout, if there is one, and marks the reset option as
 * selected, the counterpart of the fill listener.
 */
package com.belvetro.main.tventerprise.page.airplay;

import android.view.View;

import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;

class ResetSurfaceClickListener implements View.OnClickListener {
    final TvAirPlayActivity activity;

    ResetSurfaceClickListener(TvAirPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AirplayMirrorLayout mirrorLayout = activity.getMirrorLayout();
        if (mirrorLayout != null) {
            mirrorLayout.resetSurface();
        }

        // Mode 0 is the first option in selectOption, so focus returns to the reset button.
        activity.surfaceMode = 0;
        activity.selectOption(activity.surfaceMode);
    }
}
