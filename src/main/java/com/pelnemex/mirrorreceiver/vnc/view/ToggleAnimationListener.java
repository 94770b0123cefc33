/*
 * Finishes a toolbar toggle animation. Only when the toolbar is being hidden does it take the draw
 * menu out of layout and show the menu container in its place; when the toolbar is being shown,
 * the end of the animation changes nothing.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.view.View;
import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener{
    final VncDrawActivity delegate;
    final boolean showToolbar;

    ToggleAnimationListener(VncDrawActivity activity,boolean showToolbar){
        delegate = activity;
        this.showToolbar = showToolbar;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!showToolbar) {
            // Cleared before GONE so the draw menu stops rendering its last animation frame.
            delegate.drawMenuLayout.clearAnimation();
            delegate.drawMenuLayout.setVisibility(View.GONE);
            delegate.vncMenuContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
