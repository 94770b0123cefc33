/*
 * Click handler for the reset button. It resets the first mirror view's surface when the grid
 * holds one, then records mode 0 and moves focus and the highlighted label to reset.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.view.View;

import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;

class ResetSurfaceClickListener implements View.OnClickListener {

        final TvAMCastPlayActivity activity;

        ResetSurfaceClickListener(TvAMCastPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AndroidMirrorLayout mirrorLayout = activity.getMirrorLayout();
            if (mirrorLayout != null) mirrorLayout.resetSurface();
            activity.surfaceMode = 0;
            activity.updateSurfaceMode(activity.surfaceMode);
        }
    }
