/*
 * Switches the first mirror layout in the activity's grid, if there is one, to fill mode and marks
 * the fill option as selected.
 */
package com.belvetro.main.tventerprise.page.airplay;

import android.view.View;

import com.pelnemex.airplay.advanced.receiver.AirplayMirrorLayout;

class FillSurfaceClickListener implements View.OnClickListener {
    final TvAirPlayActivity activity;

    FillSurfaceClickListener(TvAirPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AirplayMirrorLayout mirrorLayout = activity.getMirrorLayout();
        if (mirrorLayout != null) {
            mirrorLayout.changeSurfaceLayoutToFill();
        }

        // Mode 1 is the second option in selectOption, so focus and highlight move to the fill
        // button even when no layout exists.
        activity.surfaceMode = 1;
        activity.selectOption(activity.surfaceMode);
    }
}
