/*
 * Click handler for the fill button. It stretches the first mirror view in the grid to fill the
 * surface when one exists, then records mode 1 and refreshes the focus and labels.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.view.View;

import com.pelnemex.amcast.advanced.receiver.AndroidMirrorLayout;

class FillSurfaceClickListener implements View.OnClickListener {

        final TvAMCastPlayActivity activity;

        FillSurfaceClickListener(TvAMCastPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            AndroidMirrorLayout mirrorLayout = activity.getMirrorLayout();
            if (mirrorLayout != null) mirrorLayout.changeSurfaceLayoutToFill();
            // The mode is set even when no mirror view exists, so the labels still switch to fill.
            activity.surfaceMode = 1;
            activity.updateSurfaceMode(activity.surfaceMode);
        }
    }
