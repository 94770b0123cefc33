/*
 * Completes hiding the bottom controls after the slide-down animation started by hideControls
 * ends; start and repeat events are ignored.
 */
package com.belvetro.main.tventerprise.page.airplay;

import android.view.View;
import android.view.animation.Animation;

class HideControlsAnimationListener implements Animation.AnimationListener {
    final TvAirPlayActivity activity;

    HideControlsAnimationListener(TvAirPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.a_4.logoLayout.setVisibility(View.GONE);
        // Clearing the finished animation before setting GONE lets showControls later see GONE and
        // start a fresh slide-up.
        activity.a_4.playBottomBinding.controlsLayout.clearAnimation();
        activity.a_4.playBottomBinding.controlsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
