/*
 * Takes the activity's pen type menu out of layout when its hide animation ends; the other
 * callbacks do nothing.
 */
package com.pelnemex.mirrorreceiver.vnc.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener{
    final VncDrawActivity delegate;

    HideAnimationListener(VncDrawActivity activity) {
        delegate = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (delegate.penTypeMenu == null) return;
        // The animation is cleared first, because a view still holding an animation keeps drawing
        // it after being set to GONE.
        delegate.penTypeMenu.clearAnimation();
        delegate.penTypeMenu.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
