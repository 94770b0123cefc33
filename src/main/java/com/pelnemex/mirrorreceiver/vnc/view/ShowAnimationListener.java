/*
 * Chains two animations. When the menu icon's animation ends, the menu container becomes visible
 * and slides in from 300 px to the right over 300 ms, and the icon is then removed from layout.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ShowAnimationListener implements Animation.AnimationListener {
    final VncDrawActivity delegate;

    ShowAnimationListener(VncDrawActivity editDelegate){
        delegate = editDelegate;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        delegate.vncMenuContainer.setVisibility(View.VISIBLE);
        TranslateAnimation animationLocal = new TranslateAnimation(300, 0, 0, 0);
        animationLocal.setDuration(300);
        delegate.vncMenuContainer.startAnimation(animationLocal);
        // Clearing before GONE stops the finished animation from still drawing the icon.
        delegate.showMenuIcon.clearAnimation();
        delegate.showMenuIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
