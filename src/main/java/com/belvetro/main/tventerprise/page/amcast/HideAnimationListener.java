/*
 * Completion listener for the slide-down animation started in hideControls. It removes the
 * controls layout from view only after the 300 ms translation ends.
 */
package com.belvetro.main.tventerprise.page.amcast;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

        final TvAMCastPlayActivity activity;

        HideAnimationListener(TvAMCastPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            activity.binding.playBottomBinding.controlsLayout.clearAnimation();
            // GONE is set here, not when hiding starts, so the layout stays visible while it
            // slides out; showControls and the back key both test for this state.
            activity.binding.playBottomBinding.controlsLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
