package com.belvetro.main.tventerprise.page.mirrorplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

/**
 * Hides the top toast once its slide-in and slide-out have ended.
 */
class ToastAnimatorListener extends AnimatorListenerAdapter {
    final ShowDeviceNameTask task;

    ToastAnimatorListener(ShowDeviceNameTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        task.activity.binding.topToastLayout.setVisibility(View.GONE);
    }
}
