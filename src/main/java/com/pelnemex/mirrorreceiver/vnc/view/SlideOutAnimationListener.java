/*
 * Reverses the show chain. When the menu container's slide-out ends, the container is hidden and
 * the show-menu icon appears, sliding in from 300 px to the right over 300 ms.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideOutAnimationListener implements Animation.AnimationListener {
    final VncDrawActivity delegate;

    SlideOutAnimationListener(VncDrawActivity activity) {
        delegate = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Cleared before hiding, so the container's finished animation no longer draws it once it
        // is GONE.
        delegate.vncMenuContainer.clearAnimation();
        delegate.vncMenuContainer.setVisibility(View.GONE);
        delegate.showMenuIcon.setVisibility(View.VISIBLE);
        TranslateAnimation animationLocal = new TranslateAnimation(300, 0, 0, 0);
        animationLocal.setDuration(300);
        delegate.showMenuIcon.startAnimation(animationLocal);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
