/*
 * Shows a device name in the top toast bar and animates it. The bar slides down from translationY
 * -80 to 0 over 800 ms, then back up to -80 over 2000 ms.
 */
package com.belvetro.main.tventerprise.page.mirrorplay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.belvetro.main.tventerprise.databinding.MirrorPlayBinding;

class ShowDeviceNameTask implements Runnable {
    final MultiplePlayActivity activity;
    final String deviceName;

    ShowDeviceNameTask(MultiplePlayActivity activity, String deviceName) {
        this.activity = activity;
        this.deviceName = deviceName;
    }

    @Override
    public void run() {
        // The bar is made visible and its text set before the animation, whose first frame places
        // it 80 px above its resting spot.
        this.activity.binding.topToastLayout.setVisibility(View.VISIBLE);
        this.activity.binding.toastText.setText(this.deviceName);

        ObjectAnimator offsetY = ObjectAnimator.ofFloat(this.activity.binding.topToastLayout, "translationY", -80f, 0);
        ObjectAnimator offsetY2 = ObjectAnimator.ofFloat(this.activity.binding.topToastLayout, "translationY", 0, -80f);
        offsetY.setDuration(800);
        offsetY2.setDuration(2000);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.play(offsetY).before(offsetY2);//串联
        animatorSet.start();

        animatorSet.addListener(new ToastAnimatorListener(this));
    }
}
